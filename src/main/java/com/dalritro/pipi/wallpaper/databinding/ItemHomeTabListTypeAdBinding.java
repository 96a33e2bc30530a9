/*
 * Binds the list ad item, a CardView root whose FrameLayout child is exposed as adContainer so
 * other code can put views into it. inflate builds the tree and hands its root to bind. bind
 * requires the adContainer child and casts the root to CardView.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.funshow.effect.R;

import unnamed.StringDecoder;

/**
 * 列表广告
 */
public final class ItemHomeTabListTypeAdBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout adContainer;

  private ItemHomeTabListTypeAdBinding(@NonNull CardView rootView,
      @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTabListTypeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTabListTypeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root layout params from the parent and
    // still returns the root, not the parent.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.item_home_tab_list_type_ad, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTabListTypeAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      return new ItemHomeTabListTypeAdBinding((CardView) rootView, adContainer);
    }
    // This is reached only when adContainer was not found. getResourceName turns the id into its
    // full package:type/name form, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}

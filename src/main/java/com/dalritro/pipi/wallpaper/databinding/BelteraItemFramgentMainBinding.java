/*
 * Wraps a layout whose root is a FrameLayout with a single ImageView child, exposed as ivCover.
 * Both inflate overloads pass the inflated root to bind. bind either builds the holder or throws
 * naming the missing id.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class BelteraItemFramgentMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCover;

  /**
   * Private, so every instance comes from bind and holds an ivCover that was found.
   */
  private BelteraItemFramgentMainBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCover) {
    this.rootView = rootView;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelteraItemFramgentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelteraItemFramgentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only. attachToParent true then adds the view, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.beltera_item_framgent_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelteraItemFramgentMainBinding bind(@NonNull View rootView) {
    // Look up the child view; report it if missing.
    int id;
    // This block has a single lookup, so a break here always reports iv_cover.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new BelteraItemFramgentMainBinding((FrameLayout) rootView, ivCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoded prefix plus the resource name of iv_cover.
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

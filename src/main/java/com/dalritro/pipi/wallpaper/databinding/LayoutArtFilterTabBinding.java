/*
 * Binds a tab item layout made of a text label and a second view inside a RelativeLayout root. The
 * two inflate overloads create the view and pass it to bind, which looks up the label and then the
 * other view. A binding is built only when both are found. Otherwise bind throws a
 * NullPointerException naming the first missing id.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.funshow.effect.R;

import unnamed.StringDecoder;

public final class LayoutArtFilterTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTabItem;

  /**
   * Typed as plain View, so bind accepts any view class that carries this id without casting it.
   */
  @NonNull
  public final View vTabItem;

  private LayoutArtFilterTabBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvTabItem, @NonNull View vTabItem) {
    this.rootView = rootView;
    this.tvTabItem = tvTabItem;
    this.vTabItem = vTabItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutArtFilterTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArtFilterTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from the app package while the ids below come from the imported R class.
    // Inflating against the parent without attaching gives the root layout params only.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.layout_art_filter_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArtFilterTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // tvTabItem is checked first, so when both children are missing the reported name is
      // tvTabItem.
      id = R.id.tvTabItem;
      TextView tvTabItem = rootView.findViewById(id);
      if (tvTabItem == null) {
        break missingId;
      }

      id = R.id.vTabItem;
      View vTabItem = rootView.findViewById(id);
      if (vTabItem == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the inflated root is a RelativeLayout.
      return new LayoutArtFilterTabBinding((RelativeLayout) rootView, tvTabItem, vTabItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}

/*
 * Wraps a RelativeLayout-rooted category tab that holds an ImageView prefix and a TextView, and
 * exposes them as final fields. The inflate overloads delegate to bind. bind finds ivPrefix, then
 * tvTabItem, and builds the holder only when both are found.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.funshow.effect.R;

import unnamed.StringDecoder;

public final class TabItemHomeCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPrefix;

  @NonNull
  public final TextView tvTabItem;

  /**
   * Private, so every instance comes from bind and holds children that were all found.
   */
  private TabItemHomeCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPrefix, @NonNull TextView tvTabItem) {
    this.rootView = rootView;
    this.ivPrefix = ivPrefix;
    this.tvTabItem = tvTabItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemHomeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root stays detached and gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemHomeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters. attachToParent true then adds the root, which
    // needs a non-null parent.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.tab_item_home_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemHomeCategoryBinding bind(@NonNull View rootView) {
    // Look up each child view in turn; the first missing one is reported.
    int id;
    // Each break leaves id on the failed lookup. For example, if ivPrefix is missing, id names
    // ivPrefix and tvTabItem is never searched for.
    missingId: {
      id = R.id.ivPrefix;
      ImageView ivPrefix = rootView.findViewById(id);
      if (ivPrefix == null) {
        break missingId;
      }

      id = R.id.tvTabItem;
      TextView tvTabItem = rootView.findViewById(id);
      if (tvTabItem == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new TabItemHomeCategoryBinding((RelativeLayout) rootView, ivPrefix, tvTabItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message is the decoded prefix plus the missing id's resource name.
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

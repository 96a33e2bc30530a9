/*
 * Wraps a RelativeLayout-rooted tab item holding a second RelativeLayout and a TextView, exposed
 * as final fields. Both inflate overloads end in bind. bind finds rlTabItem, then tvTabItem, and
 * builds the holder or throws naming the first missing id.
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

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class TabItemCommonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlTabItem;

  @NonNull
  public final TextView tvTabItem;

  /**
   * Private, so every instance comes from bind and holds children that were all found.
   */
  private TabItemCommonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlTabItem, @NonNull TextView tvTabItem) {
    this.rootView = rootView;
    this.rlTabItem = rlTabItem;
    this.tvTabItem = tvTabItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the parent's layout parameters are used here. Adding to the parent happens next, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.tab_item_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemCommonBinding bind(@NonNull View rootView) {
    // Look up each child view in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.rlTabItem;
      // findViewById also matches the view it is called on, so if the root itself carries this id,
      // rlTabItem is the same object as rootView.
      RelativeLayout rlTabItem = rootView.findViewById(id);
      if (rlTabItem == null) {
        break missingId;
      }

      // tvTabItem's id comes from com.funshow.effect.R, while rlTabItem's comes from this
      // package's R class.
      id = com.funshow.effect.R.id.tvTabItem;
      TextView tvTabItem = rootView.findViewById(id);
      if (tvTabItem == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new TabItemCommonBinding((RelativeLayout) rootView, rlTabItem, tvTabItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoded prefix followed by the missing id's resource name.
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

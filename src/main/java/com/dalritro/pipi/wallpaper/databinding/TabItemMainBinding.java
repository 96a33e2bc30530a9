/*
 * Wraps a RelativeLayout-rooted tab item that holds a TextView and a plain View, and exposes them
 * as final fields. Inflation always passes through bind. bind finds tvTabItem, then viewSel, and
 * either builds the holder or throws naming the first id it could not find.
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

public final class TabItemMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTabItem;

  @NonNull
  public final View viewSel;

  /**
   * Private, so every instance comes from bind and holds children that were all found.
   */
  private TabItemMainBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTabItem,
      @NonNull View viewSel) {
    this.rootView = rootView;
    this.tvTabItem = tvTabItem;
    this.viewSel = viewSel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives only layout parameters. Attaching is a separate step, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.tab_item_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemMainBinding bind(@NonNull View rootView) {
    // Look up each child view in turn; the first missing one is reported.
    int id;
    // Each break leaves id on the failed lookup. For example, if tvTabItem is found but viewSel is
    // not, id names viewSel.
    missingId: {
      id = R.id.tvTabItem;
      TextView tvTabItem = rootView.findViewById(id);
      if (tvTabItem == null) {
        break missingId;
      }

      id = R.id.viewSel;
      // Typed as a plain View, so any view class with this id is accepted.
      View viewSel = rootView.findViewById(id);
      if (viewSel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new TabItemMainBinding((RelativeLayout) rootView, tvTabItem, viewSel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the decoded prefix with the resource name of the failed id.
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

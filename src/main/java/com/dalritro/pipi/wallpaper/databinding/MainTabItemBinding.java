/*
 * Binds one navigation tab item: an icon and a label under a RelativeLayout root. The inflate
 * overloads create the item view and pass it to bind. bind finds both children by id and throws a
 * NullPointerException naming the missing id if either lookup returns null.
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

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

/**
 * 菜单导航item
 */
public final class MainTabItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Resolved from the id main_iv_item_icon, so the field name does not match the id used in the
   * layout.
   */
  @NonNull
  public final ImageView itemIcon;

  /**
   * 菜单文字
   */
  @NonNull
  public final TextView itemName;

  private MainTabItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemIcon,
      @NonNull TextView itemName) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_tab_item, parent, false);
    if (attachToParent) {
      // Attachment is done here, not by the inflater, and requires parent to be non-null when the
      // flag is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabItemBinding bind(@NonNull View rootView) {
    int id;
    // The icon is checked first, so when both views are absent, only main_iv_item_icon is
    // reported.
    missingId: {
      id = R.id.main_iv_item_icon;
      ImageView itemIcon = rootView.findViewById(id);
      if (itemIcon == null) {
        break missingId;
      }

      // This id comes from com.funshow.effect.R, unlike the icon id, which uses
      // com.dalritro.pipi.wallpaper.R.
      id = com.funshow.effect.R.id.main_tv_item_name;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      return new MainTabItemBinding((RelativeLayout) rootView, itemIcon, itemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

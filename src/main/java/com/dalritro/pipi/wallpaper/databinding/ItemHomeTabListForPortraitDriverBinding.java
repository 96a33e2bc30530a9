/*
 * Binds the portrait-style home list item, a CardView root holding a VIP tag image and a cover
 * image. Both inflate overloads build the view tree and pass its root to bind. bind looks up each
 * child by id under that root and creates the binding only when every child is found. Callers then
 * use the public view fields, or getRoot for the card.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.funshow.effect.R;

import unnamed.StringDecoder;

/**
 * 肖像画首页样式
 */
public final class ItemHomeTabListForPortraitDriverBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView vipTagImage;

  @NonNull
  public final ImageView coverImage;

  private ItemHomeTabListForPortraitDriverBinding(@NonNull CardView rootView,
      @NonNull ImageView vipTagImage, @NonNull ImageView coverImage) {
    this.rootView = rootView;
    this.vipTagImage = vipTagImage;
    this.coverImage = coverImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTabListForPortraitDriverBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTabListForPortraitDriverBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below, so that inflate returns the layout root itself, which is the view
    // bind needs.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.item_home_tab_list_for_portrait_driver,
        parent, false);
    // A true flag needs a non-null parent, because the parent is dereferenced here. The
    // one-argument overload passes false and never reaches this.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTabListForPortraitDriverBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first child not
    // found. For example, if imgVipTag is present but ivCover is absent, id ends as R.id.ivCover
    // and that name goes into the exception.
    missingId: {
      id = R.id.imgVipTag;
      ImageView vipTagImage = rootView.findViewById(id);
      if (vipTagImage == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      return new ItemHomeTabListForPortraitDriverBinding((CardView) rootView, vipTagImage,
          coverImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}

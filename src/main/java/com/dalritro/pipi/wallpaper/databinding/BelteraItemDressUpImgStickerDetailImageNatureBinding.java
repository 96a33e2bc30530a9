/*
 * Wraps a ConstraintLayout-rooted layout that holds an ImageView and a BLView, and exposes them as
 * final fields. The inflate overloads delegate to bind. bind finds imgPhoto, then imgSelect, and
 * creates the holder only after both are present. Otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.funshow.effect.R;
import com.noober.background.view.BLView;

import unnamed.StringDecoder;

public final class BelteraItemDressUpImgStickerDetailImageNatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final BLView imgSelect;

  /**
   * Private, so every instance comes from bind and holds children that were all found.
   */
  private BelteraItemDressUpImgStickerDetailImageNatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgPhoto, @NonNull BLView imgSelect) {
    this.rootView = rootView;
    this.imgPhoto = imgPhoto;
    this.imgSelect = imgSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelteraItemDressUpImgStickerDetailImageNatureBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Calling with a null parent and false returns a detached root without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelteraItemDressUpImgStickerDetailImageNatureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters here. Attaching afterwards means attachToParent
    // true with a null parent throws.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.beltera_item_dress_up_img_sticker_detail_image_nature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelteraItemDressUpImgStickerDetailImageNatureBinding bind(@NonNull View rootView) {
    // Look up each child view in turn; the first missing one is reported.
    int id;
    // Each break leaves id on the failed lookup. For example, if imgPhoto is missing, id names
    // imgPhoto and imgSelect is never searched for.
    missingId: {
      id = R.id.imgPhoto;
      ImageView imgPhoto = rootView.findViewById(id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.imgSelect;
      BLView imgSelect = rootView.findViewById(id);
      if (imgSelect == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new BelteraItemDressUpImgStickerDetailImageNatureBinding((ConstraintLayout) rootView,
          imgPhoto, imgSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message joins the decoded prefix with the missing id's resource name.
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

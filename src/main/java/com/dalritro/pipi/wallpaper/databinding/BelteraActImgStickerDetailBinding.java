/*
 * Inflates the beltera_act_img_sticker_detail layout and holds eight of its descendant views in
 * final public fields, so callers can reach them without repeated lookups. Both inflate overloads
 * end in bind. bind looks each id up in turn and either builds the binding or throws as soon as
 * one view is absent. An instance holds only references into the inflated tree and never changes
 * after construction.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLConstraintLayout;
import com.brimelor.base.view.stickerview.ImageMattingView;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class BelteraActImgStickerDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLConstraintLayout optionsLayout;

  @NonNull
  public final FrameLayout backgroundLayout;

  @NonNull
  public final FrameLayout stickerRootLayout;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageMattingView mattingView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView confirmText;

  private BelteraActImgStickerDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLConstraintLayout optionsLayout, @NonNull FrameLayout backgroundLayout,
      @NonNull FrameLayout stickerRootLayout, @NonNull ImageView backImage,
      @NonNull ImageView backgroundImage, @NonNull ImageMattingView mattingView,
      @NonNull RecyclerView listView, @NonNull TextView confirmText) {
    this.rootView = rootView;
    this.optionsLayout = optionsLayout;
    this.backgroundLayout = backgroundLayout;
    this.stickerRootLayout = stickerRootLayout;
    this.backImage = backImage;
    this.backgroundImage = backgroundImage;
    this.mattingView = mattingView;
    this.listView = listView;
    this.confirmText = confirmText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelteraActImgStickerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelteraActImgStickerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // while still returning the layout's own root. Inflating with attach set to true would return
    // parent instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.beltera_act_img_sticker_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelteraActImgStickerDetailBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when a lookup fails it still holds the id of the
    // missing view for the message below.
    int id;
    // Each break leaves the labeled block and skips to the throw. The return inside is reached
    // only when all eight lookups find a view, and because lookups run in field order, only the
    // first missing id is reported.
    missingId: {
      id = R.id.clOptions;
      // The cast throws ClassCastException, not the NullPointerException below, if the view with
      // this id has a different type.
      BLConstraintLayout optionsLayout = (BLConstraintLayout) rootView.findViewById(id);
      if (optionsLayout == null) {
        break missingId;
      }

      // This id and the ones after it come from the com.funshow.effect R class, while clOptions
      // and the layout come from the app's own R class.
      id = com.funshow.effect.R.id.flBackground;
      FrameLayout backgroundLayout = (FrameLayout) rootView.findViewById(id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.flStickerRoot;
      FrameLayout stickerRootLayout = (FrameLayout) rootView.findViewById(id);
      if (stickerRootLayout == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.imgBack;
      ImageView backImage = (ImageView) rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.imgBgView;
      ImageView backgroundImage = (ImageView) rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.imgMattingView;
      ImageMattingView mattingView = (ImageMattingView) rootView.findViewById(id);
      if (mattingView == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.rcvList;
      RecyclerView listView = (RecyclerView) rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.tvConfirm;
      TextView confirmText = (TextView) rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      // Requires the layout's top-level view to be a ConstraintLayout, or the cast fails.
      return new BelteraActImgStickerDetailBinding((ConstraintLayout) rootView, optionsLayout,
          backgroundLayout, stickerRootLayout, backImage, backgroundImage, mattingView, listView,
          confirmText);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(""
        ).concat(missingId));
  }
}

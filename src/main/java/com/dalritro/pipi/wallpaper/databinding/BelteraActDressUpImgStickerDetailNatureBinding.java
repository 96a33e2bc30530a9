/*
 * Gives typed access to the sticker detail screen layout: its save button, options panel,
 * background and sticker frames, back button, matting view and image frame. The two inflate
 * methods inflate the layout resource and delegate to bind. bind checks seven ids in a fixed order
 * and either returns a fully populated binding or throws with the first missing id's resource
 * name. Every field is final and non-null once construction succeeds, so holders of the binding
 * never need null checks on these views.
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
import androidx.viewbinding.ViewBinding;

import com.funshow.effect.R;
import com.noober.background.view.BLConstraintLayout;
import com.brimelor.base.view.stickerview.ImageMattingView;

import unnamed.StringDecoder;

public final class BelteraActDressUpImgStickerDetailNatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btSave;

  @NonNull
  public final BLConstraintLayout clOptions;

  @NonNull
  public final FrameLayout flBackground;

  @NonNull
  public final FrameLayout flStickerRoot;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageMattingView imgMattingView;

  @NonNull
  public final FrameLayout vpImage;

  private BelteraActDressUpImgStickerDetailNatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btSave, @NonNull BLConstraintLayout clOptions,
      @NonNull FrameLayout flBackground, @NonNull FrameLayout flStickerRoot,
      @NonNull ImageView imgBack, @NonNull ImageMattingView imgMattingView,
      @NonNull FrameLayout vpImage) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.clOptions = clOptions;
    this.flBackground = flBackground;
    this.flStickerRoot = flStickerRoot;
    this.imgBack = imgBack;
    this.imgMattingView = imgMattingView;
    this.vpImage = vpImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelteraActDressUpImgStickerDetailNatureBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent. The root keeps default layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelteraActDressUpImgStickerDetailNatureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(
        com.dalritro.pipi.wallpaper.R.layout.beltera_act_dress_up_img_sticker_detail_nature, parent,
        false);
    // The inflater was told not to attach, so the root is only added when the flag is set. In that
    // case parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelteraActDressUpImgStickerDetailNatureBinding bind(@NonNull View rootView) {
    int id;
    // The break target sits after the whole block, so the return below is reached only when all
    // seven lookups succeed. For example, if flBackground is missing, the check that follows it
    // breaks out and the three later views are never searched.
    missingId: {
      id = R.id.btSave;
      TextView btSave = rootView.findViewById(id);
      if (btSave == null) {
        break missingId;
      }

      // clOptions is the only id here taken from com.dalritro.pipi.wallpaper.R; the rest come from
      // com.funshow.effect.R.
      id = com.dalritro.pipi.wallpaper.R.id.clOptions;
      BLConstraintLayout clOptions = rootView.findViewById(id);
      if (clOptions == null) {
        break missingId;
      }

      id = R.id.flBackground;
      FrameLayout flBackground = rootView.findViewById(id);
      if (flBackground == null) {
        break missingId;
      }

      id = R.id.flStickerRoot;
      FrameLayout flStickerRoot = rootView.findViewById(id);
      if (flStickerRoot == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgMattingView;
      // The generic findViewById result is cast on assignment, so the view under this id must be
      // an ImageMattingView or a ClassCastException is thrown.
      ImageMattingView imgMattingView = rootView.findViewById(id);
      if (imgMattingView == null) {
        break missingId;
      }

      id = R.id.vpImage;
      FrameLayout vpImage = rootView.findViewById(id);
      if (vpImage == null) {
        break missingId;
      }

      // Requires the layout's root view to be a ConstraintLayout, matching the rootView field
      // type.
      return new BelteraActDressUpImgStickerDetailNatureBinding((ConstraintLayout) rootView, btSave,
          clOptions, flBackground, flStickerRoot, imgBack, imgMattingView, vpImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

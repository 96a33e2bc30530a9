/*
 * Binds the item_detail_face_change_video layout: a ConstraintLayout root with a floating inner
 * layout, a cover image, a StyledPlayerView and a text label. Callers either inflate or pass an
 * existing root, and either way bind resolves the four children in order and fails on the first
 * one missing. A binding that is returned therefore holds four non-null views. No player is
 * created or attached here; playerView is only the view found in the tree.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemDetailFaceChangeVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout floatLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final TextView setLabel;

  private ItemDetailFaceChangeVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout floatLayout, @NonNull ImageView coverImage,
      @NonNull StyledPlayerView playerView, @NonNull TextView setLabel) {
    this.rootView = rootView;
    this.floatLayout = floatLayout;
    this.coverImage = coverImage;
    this.playerView = playerView;
    this.setLabel = setLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailFaceChangeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root comes back detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailFaceChangeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_detail_face_change_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailFaceChangeVideoBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.clFloat;
      // Lookup order is reporting order. If both clFloat and surfaceView were absent, the message
      // would name clFloat, because the block exits at the first miss.
      ConstraintLayout floatLayout = rootView.findViewById(id);
      if (floatLayout == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.imgCover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.surfaceView;
      // findViewById is generic, so the cast to StyledPlayerView happens at this assignment. A
      // view of another class under this id would throw ClassCastException here instead of
      // reaching the null check.
      StyledPlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.tvSet;
      TextView setLabel = rootView.findViewById(id);
      if (setLabel == null) {
        break missingId;
      }

      // The root cast comes last, after all four lookups have succeeded.
      return new ItemDetailFaceChangeVideoBinding((ConstraintLayout) rootView, floatLayout,
          coverImage, playerView, setLabel);
    }
    // Only reached through a break, so id holds the one id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}

/*
 * Binds item_dual_face_detail, a ConstraintLayout root with one image and one text found by the
 * ids iv_img and tv_btn_set. inflate builds the tree and hands it to bind. bind checks both ids in
 * that order and throws naming the first absent one, so the returned fields are never null.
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

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemDualFaceDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView setButton;

  private ItemDualFaceDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView setButton) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.setButton = setButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDualFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDualFaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params here; attaching is left to the addView
    // below.
    View root = inflater.inflate(R.layout.item_dual_face_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDualFaceDetailBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.iv_img;
      // findViewById checks the root itself and then its descendants, returning the first match.
      // If the layout repeats iv_img, whichever view is met first is bound.
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tv_btn_set;
      TextView setButton = rootView.findViewById(id);
      if (setButton == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws after both lookups have passed.
      return new ItemDualFaceDetailBinding((ConstraintLayout) rootView, imageView, setButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}

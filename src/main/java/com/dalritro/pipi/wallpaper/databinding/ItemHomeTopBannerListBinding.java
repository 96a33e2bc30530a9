/*
 * Binds the top banner list item, a FrameLayout root holding a LottieAnimationView and a cover
 * ImageView. The inflate overloads create the tree and delegate to bind. bind finds both children
 * by id, in order, and fails on the first one missing.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemHomeTopBannerListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animCover;

  @NonNull
  public final ImageView coverImage;

  private ItemHomeTopBannerListBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animCover, @NonNull ImageView coverImage) {
    this.rootView = rootView;
    this.animCover = animCover;
    this.coverImage = coverImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTopBannerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTopBannerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_top_banner_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTopBannerListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The animation id and the layout come from this package's R class. The cover id below comes
      // from the com.funshow.effect R class. Either id must still be present in the inflated
      // layout for its lookup to succeed.
      id = R.id.animCover;
      LottieAnimationView animCover = rootView.findViewById(id);
      if (animCover == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.ivCover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      // The cast expects the layout root to be a FrameLayout. A different root type fails here
      // with a ClassCastException rather than the missing-id error.
      return new ItemHomeTopBannerListBinding((FrameLayout) rootView, animCover, coverImage);
    }
    // id still holds the lookup that broke out, so the message names the animation view or the
    // cover, whichever was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}

/*
 * Gives typed access to the dual-face making screen: a close button, an image, a Lottie loading
 * animation, a MakingProgressBar and a label under a ConstraintLayout root. The static inflate
 * methods build the view tree and pass it to bind. bind finds the five children in declaration
 * order and constructs the holder only after all of them are present.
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

import com.airbnb.lottie.LottieAnimationView;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.detail.elment.MakingProgressBar;

import unnamed.StringDecoder;

public final class ActivityDualFaceMakingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBtnClose;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final LottieAnimationView laLoading;

  @NonNull
  public final MakingProgressBar pbMaking;

  @NonNull
  public final TextView tvMaking;

  /**
   * Private, so instances come only from bind after each child has been checked for null.
   */
  private ActivityDualFaceMakingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBtnClose, @NonNull ImageView ivImg,
      @NonNull LottieAnimationView laLoading, @NonNull MakingProgressBar pbMaking,
      @NonNull TextView tvMaking) {
    this.rootView = rootView;
    this.ivBtnClose = ivBtnClose;
    this.ivImg = ivImg;
    this.laLoading = laLoading;
    this.pbMaking = pbMaking;
    this.tvMaking = tvMaking;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDualFaceMakingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDualFaceMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params while attachToRoot stays false. Attachment is a
    // separate addView step gated by attachToParent, which therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dual_face_making, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDualFaceMakingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_btn_close;
      ImageView ivBtnClose = rootView.findViewById(id);
      if (ivBtnClose == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      // findViewById infers the target type from the assignment, so a view with this id but a
      // different class fails with ClassCastException here rather than at the null check.
      id = R.id.laLoading;
      LottieAnimationView laLoading = rootView.findViewById(id);
      if (laLoading == null) {
        break missingId;
      }

      id = R.id.pb_making;
      MakingProgressBar pbMaking = rootView.findViewById(id);
      if (pbMaking == null) {
        break missingId;
      }

      id = R.id.tv_making;
      TextView tvMaking = rootView.findViewById(id);
      if (tvMaking == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root that is not a ConstraintLayout fails
      // the cast.
      return new ActivityDualFaceMakingBinding((ConstraintLayout) rootView, ivBtnClose, ivImg,
          laLoading, pbMaking, tvMaking);
    }
    // A lookup that returned null leaves its id in id, for example R.id.pb_making if the progress
    // bar is absent. That id's resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

/*
 * Gives typed access to the eight child views of the activity_making layout, whose root is a
 * ConstraintLayout. inflate creates the view tree and forwards its root to bind, while bind alone
 * serves a root inflated elsewhere. bind finds each child in field order and throws a
 * NullPointerException naming the first one missing. Ids come from two R classes: the app's own
 * for the layout, cdImage, laLoading and tv1, and the imported one for the other five.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.detail.elment.MakingProgressBar;

import unnamed.StringDecoder;

public final class ActivityMakingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cdImage;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImage;

  /**
   * Lottie's LottieAnimationView, looked up like the other children.
   */
  @NonNull
  public final LottieAnimationView laLoading;

  /**
   * A custom view class; the layout must declare it under this id for the typed assignment in bind
   * to succeed.
   */
  @NonNull
  public final MakingProgressBar makingProgressBar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvPass;

  /**
   * Private; callers obtain instances only through inflate or bind.
   */
  private ActivityMakingBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cdImage,
      @NonNull FrameLayout flAd, @NonNull ImageView ivClose, @NonNull ImageView ivImage,
      @NonNull LottieAnimationView laLoading, @NonNull MakingProgressBar makingProgressBar,
      @NonNull TextView tv1, @NonNull TextView tvPass) {
    this.rootView = rootView;
    this.cdImage = cdImage;
    this.flAd = flAd;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.laLoading = laLoading;
    this.makingProgressBar = makingProgressBar;
    this.tv1 = tv1;
    this.tvPass = tvPass;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMakingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and its layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so parent only supplies layout params and
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_making, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMakingBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: id is written before every lookup, so a break reports the view that was just
    // missing.
    missingId: {
      id = R.id.cdImage;
      CardView cdImage = rootView.findViewById(R.id.cdImage);
      if (cdImage == null) {
        break missingId;
      }

      // Switches to the imported R class; this id and the ones below it, except laLoading and tv1,
      // come from there.
      id = com.funshow.effect.R.id.flAd;
      FrameLayout flAd = rootView.findViewById(com.funshow.effect.R.id.flAd);
      if (flAd == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.ivClose;
      ImageView ivClose = rootView.findViewById(com.funshow.effect.R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.ivImage;
      ImageView ivImage = rootView.findViewById(com.funshow.effect.R.id.ivImage);
      if (ivImage == null) {
        break missingId;
      }

      // Back to the app's own R class for this id.
      id = R.id.laLoading;
      LottieAnimationView laLoading = rootView.findViewById(R.id.laLoading);
      if (laLoading == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.makingProgressBar;
      // The generic findViewById result is cast to MakingProgressBar. A view of another class
      // under this id throws ClassCastException.
      MakingProgressBar makingProgressBar = rootView.findViewById(com.funshow.effect.R.id.makingProgressBar);
      if (makingProgressBar == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(R.id.tv1);
      if (tv1 == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.tvPass;
      TextView tvPass = rootView.findViewById(com.funshow.effect.R.id.tvPass);
      if (tvPass == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root cast fails if the layout root is
      // not a ConstraintLayout.
      return new ActivityMakingBinding((ConstraintLayout) rootView, cdImage, flAd, ivClose,
          ivImage, laLoading, makingProgressBar, tv1, tvPass);
    }
    // Runs only after a break. For example, a missing tvPass yields a resource name ending in
    // "id/tvPass", which is appended to StringDecoder's output as the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

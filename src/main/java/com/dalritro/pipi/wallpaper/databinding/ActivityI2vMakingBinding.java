/*
 * Holds typed references to fourteen views of the activity_i2v_making layout, whose root is a
 * ConstraintLayout. The views range from plain images and texts to a Group, a nested
 * ConstraintLayout, an animation view, a progress bar and a player view. Both inflate overloads
 * inflate the layout and pass the root to bind. bind checks the ids one by one in declaration
 * order and stops at the first one that is absent. The holder exists only when all fourteen
 * lookups succeed, and its fields are final afterwards.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import unnamed.StringDecoder;

public final class ActivityI2vMakingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ImageView ivFirst;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final ImageView ivSecond;

  @NonNull
  public final Group groupInput;

  @NonNull
  public final View viewHidden;

  @NonNull
  public final ConstraintLayout layoutMaking;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final TextView btnGenerate;

  /**
   * Arguments are positional and share several types (ImageView, TextView, View), so the call at
   * the end of bind must keep this exact order; swapping two ImageViews would compile but bind the
   * wrong views.
   */
  private ActivityI2vMakingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack, @NonNull TextView tvTime, @NonNull ImageView ivFirst, @NonNull View viewDivider, @NonNull ImageView ivSecond, @NonNull Group groupInput, @NonNull View viewHidden, @NonNull ConstraintLayout layoutMaking, @NonNull LottieAnimationView animationView, @NonNull TextView tvStatus, @NonNull ProgressBar progressBar, @NonNull ImageView thumbImage, @NonNull StyledPlayerView playerView, @NonNull TextView btnGenerate) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvTime = tvTime;
    this.ivFirst = ivFirst;
    this.viewDivider = viewDivider;
    this.ivSecond = ivSecond;
    this.groupInput = groupInput;
    this.viewHidden = viewHidden;
    this.layoutMaking = layoutMaking;
    this.animationView = animationView;
    this.tvStatus = tvStatus;
    this.progressBar = progressBar;
    this.thumbImage = thumbImage;
    this.playerView = playerView;
    this.btnGenerate = btnGenerate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityI2vMakingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attachToRoot stays false,
    // and the attach below happens just when attachToParent is true.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_i2v_making, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityI2vMakingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the view that is missing.
    int id;
    // Lookups run from btnBack to btnGenerate. id is overwritten before each one, so when several
    // views are absent the error names the earliest in this order, for example tvTime rather than
    // playerView.
    missingId: {
      id = com.dalritro.pipi.wallpaper.R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.ivFirst;
      ImageView ivFirst = rootView.findViewById(id);
      if (ivFirst == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.ivSecond;
      ImageView ivSecond = rootView.findViewById(id);
      if (ivSecond == null) {
        break missingId;
      }

      // findViewById assigns the result to the declared type, so a view with this id that is not a
      // Group fails with a ClassCastException here instead of breaking out.
      id = com.dalritro.pipi.wallpaper.R.id.groupInput;
      Group groupInput = rootView.findViewById(id);
      if (groupInput == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.viewHidden;
      View viewHidden = rootView.findViewById(id);
      if (viewHidden == null) {
        break missingId;
      }

      // A ConstraintLayout nested under the root is looked up like any other child, by its own id,
      // separately from the root passed to the constructor.
      id = com.dalritro.pipi.wallpaper.R.id.layoutMaking;
      ConstraintLayout layoutMaking = rootView.findViewById(id);
      if (layoutMaking == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.animationView;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.thumbImage;
      ImageView thumbImage = rootView.findViewById(id);
      if (thumbImage == null) {
        break missingId;
      }

      // The player view is required like every other view; a layout variant without it cannot be
      // bound at all.
      id = com.dalritro.pipi.wallpaper.R.id.playerView;
      StyledPlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.btnGenerate;
      TextView btnGenerate = rootView.findViewById(id);
      if (btnGenerate == null) {
        break missingId;
      }

      // Every local here is non-null because each null case broke out earlier. The cast requires
      // the root itself to be a ConstraintLayout.
      return new ActivityI2vMakingBinding((ConstraintLayout) rootView, btnBack, tvTime, ivFirst, viewDivider, ivSecond, groupInput, viewHidden, layoutMaking, animationView, tvStatus, progressBar, thumbImage, playerView, btnGenerate);
    }
    // Reached only through a break, so id always holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

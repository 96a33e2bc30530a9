/*
 * Gives typed access to the views of the act_first_make_guide_video_face_change layout: two
 * ImageViews, a RelativeLayout, an ExoPlayer StyledPlayerView and a TextView. inflate builds the
 * layout from the imported R class, adds it to the parent only on request, and passes the root to
 * bind. bind resolves the views by id in field order, throwing NullPointerException with the
 * resource name of the first missing one. Here the imported R class supplies only the layout and
 * img1, and the fully qualified R class supplies the other four ids.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ActFirstMakeGuideVideoFaceChangeBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind fills it by casting the passed view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView imgFinger;

  @NonNull
  public final RelativeLayout rlBack;

  /**
   * An ExoPlayer StyledPlayerView, not an Android SurfaceView, despite the field name.
   */
  @NonNull
  public final StyledPlayerView surfaceView;

  @NonNull
  public final TextView tvMake;

  private ActFirstMakeGuideVideoFaceChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView img1, @NonNull ImageView imgFinger, @NonNull RelativeLayout rlBack,
      @NonNull StyledPlayerView surfaceView, @NonNull TextView tvMake) {
    this.rootView = rootView;
    this.img1 = img1;
    this.imgFinger = imgFinger;
    this.rlBack = rlBack;
    this.surfaceView = surfaceView;
    this.tvMake = tvMake;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActFirstMakeGuideVideoFaceChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false so that bind receives the inflated view rather than the parent;
   * attaching is done separately with addView.
   */
  @NonNull
  public static ActFirstMakeGuideVideoFaceChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_first_make_guide_video_face_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActFirstMakeGuideVideoFaceChangeBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.img1;
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      // From here on, ids come from the fully qualified R class rather than the imported one used
      // for img1.
      id = com.funshow.effect.R.id.imgFinger;
      ImageView imgFinger = rootView.findViewById(id);
      if (imgFinger == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.rlBack;
      RelativeLayout rlBack = rootView.findViewById(id);
      if (rlBack == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.surfaceView;
      StyledPlayerView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.tvMake;
      TextView tvMake = rootView.findViewById(id);
      if (tvMake == null) {
        break missingId;
      }

      // All five views were found; the root cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ActFirstMakeGuideVideoFaceChangeBinding((ConstraintLayout) rootView, img1,
          imgFinger, rlBack, surfaceView, tvMake);
    }
    // Converts the failing id to its full resource name, which becomes the end of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

/*
 * Holds the first-make screen's views: a StyledPlayerView for playback and two text views under a
 * ConstraintLayout root. Callers inflate through either overload or bind an existing tree. bind
 * resolves playerView, tvMake and tvPass in that order and throws with the first missing id's
 * resource name instead of returning a partial holder.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.funshow.effect.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import unnamed.StringDecoder;

public final class ActivityFirstMakeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final TextView tvMake;

  @NonNull
  public final TextView tvPass;

  private ActivityFirstMakeBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyledPlayerView playerView, @NonNull TextView tvMake, @NonNull TextView tvPass) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.tvMake = tvMake;
    this.tvPass = tvPass;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstMakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from the app's own R class, while the child ids come from the imported R
    // class. attachToRoot false keeps the returned view as the layout root.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_first_make, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstMakeBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the code after the block, bypassing the constructor call.
    missingId: {
      id = R.id.playerView;
      StyledPlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tvMake;
      TextView tvMake = rootView.findViewById(id);
      if (tvMake == null) {
        break missingId;
      }

      id = R.id.tvPass;
      TextView tvPass = rootView.findViewById(id);
      if (tvPass == null) {
        break missingId;
      }

      // ClassCastException results if the bound root is not a ConstraintLayout.
      return new ActivityFirstMakeBinding((ConstraintLayout) rootView, playerView, tvMake, tvPass);
    }
    // If tvMake is missing, id is R.id.tvMake at this point, so its resource name is the one
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

/*
 * Gives typed access to the five views of the activity_launcher layout, whose root is a
 * FrameLayout. inflate builds the view tree and hands its root to bind, and bind can also take a
 * root inflated elsewhere. Ids come from two R classes: the app's own R for the layout, imgLogo4Ad
 * and tvOpenVip4Ad, and the imported R for the rest. Binding either finds every view or throws a
 * NullPointerException naming the first one that is absent.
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
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar;

import unnamed.StringDecoder;

public final class ActivityLauncherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flLaunch4Ad;

  @NonNull
  public final ImageView imgLogo4Ad;

  @NonNull
  public final ConstraintLayout llLaunchAd;

  @NonNull
  public final LaunchProgressBar progressLaunch;

  @NonNull
  public final TextView tvOpenVip4Ad;

  /**
   * Private; only bind calls it, after each view has been found.
   */
  private ActivityLauncherBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flLaunch4Ad, @NonNull ImageView imgLogo4Ad,
      @NonNull ConstraintLayout llLaunchAd, @NonNull LaunchProgressBar progressLaunch,
      @NonNull TextView tvOpenVip4Ad) {
    this.rootView = rootView;
    this.flLaunch4Ad = flLaunch4Ad;
    this.imgLogo4Ad = imgLogo4Ad;
    this.llLaunchAd = llLaunchAd;
    this.progressLaunch = progressLaunch;
    this.tvOpenVip4Ad = tvOpenVip4Ad;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout params from the XML are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is taken from the app's R class, while most view ids below use the imported R.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup. For example, if progressLaunch is absent, id
    // holds R.id.progressLaunch when the break jumps out, and the message names that view.
    missingId: {
      id = R.id.flLaunch4Ad;
      FrameLayout flLaunch4Ad = rootView.findViewById(R.id.flLaunch4Ad);
      if (flLaunch4Ad == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.imgLogo4Ad;
      ImageView imgLogo4Ad = rootView.findViewById(com.dalritro.pipi.wallpaper.R.id.imgLogo4Ad);
      if (imgLogo4Ad == null) {
        break missingId;
      }

      id = R.id.llLaunchAd;
      ConstraintLayout llLaunchAd = rootView.findViewById(R.id.llLaunchAd);
      if (llLaunchAd == null) {
        break missingId;
      }

      id = R.id.progressLaunch;
      // findViewById's generic return type lets this assignment compile. A view of another class
      // under this id would fail here with ClassCastException rather than the missing-id
      // exception.
      LaunchProgressBar progressLaunch = rootView.findViewById(R.id.progressLaunch);
      if (progressLaunch == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.tvOpenVip4Ad;
      TextView tvOpenVip4Ad = rootView.findViewById(com.dalritro.pipi.wallpaper.R.id.tvOpenVip4Ad);
      if (tvOpenVip4Ad == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; any other root type throws ClassCastException.
      return new ActivityLauncherBinding((FrameLayout) rootView, flLaunch4Ad, imgLogo4Ad,
          llLaunchAd, progressLaunch, tvOpenVip4Ad);
    }
    // Resolved only on failure, so a successful bind does no resource-name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

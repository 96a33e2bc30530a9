/*
 * Holds typed references to five views of the activity_i2v_result layout, whose root is a
 * LinearLayout. The views are two image buttons, a player view, a RecyclerView list and a text
 * button. Both inflate overloads inflate the layout and hand the root to bind. bind looks up
 * backButton, homeButton, playerView, shareMediaList and saveButton in that order and throws a
 * NullPointerException naming the first one missing. The fields are final once the holder is
 * built.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import unnamed.StringDecoder;

public final class ActivityI2vResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView homeButton;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final RecyclerView shareMediaList;

  @NonNull
  public final TextView saveButton;

  /**
   * Both ImageView parameters come first and are positional, so backButton and homeButton must
   * stay in the same order as in the call at the end of bind.
   */
  private ActivityI2vResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull ImageView homeButton, @NonNull StyledPlayerView playerView, @NonNull RecyclerView shareMediaList, @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.homeButton = homeButton;
    this.playerView = playerView;
    this.shareMediaList = shareMediaList;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityI2vResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent for layout params without attaching; the attach happens below, and
    // only on request.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_i2v_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityI2vResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the view that is missing.
    int id;
    // With backButton present but homeButton and saveButton both gone, the break happens at
    // homeButton, so that is the only name reported.
    missingId: {
      id = com.dalritro.pipi.wallpaper.R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.homeButton;
      ImageView homeButton = rootView.findViewById(id);
      if (homeButton == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.playerView;
      StyledPlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.shareMediaList;
      RecyclerView shareMediaList = rootView.findViewById(id);
      if (shareMediaList == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.saveButton;
      TextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast to LinearLayout ties bind to a layout whose root is a LinearLayout; a different
      // root type throws a ClassCastException here.
      return new ActivityI2vResultBinding((LinearLayout) rootView, backButton, homeButton, playerView, shareMediaList, saveButton);
    }
    // getResourceName maps the integer id back to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

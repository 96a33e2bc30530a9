/*
 * Binds the views of the dialog_vip_state layout. inflate builds the view tree and hands its root
 * to bind, which looks up six child views by id and stores them with the root in a holder whose
 * fields are set once. Callers then reach the views through the public final fields and the root
 * through getRoot. bind checks the ids in a fixed order and throws a NullPointerException naming
 * the first id it cannot find, so a layout that does not match this class fails when bound rather
 * than when a view is first used.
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

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class DialogVipStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNoVipStateRootView;

  @NonNull
  public final FrameLayout flCover;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgVipText1;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final TextView tvVipDate;

  private DialogVipStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNoVipStateRootView, @NonNull FrameLayout flCover,
      @NonNull ImageView imgBack, @NonNull ImageView imgVipText1,
      @NonNull StyledPlayerView playerView, @NonNull TextView tvVipDate) {
    this.rootView = rootView;
    this.clNoVipStateRootView = clNoVipStateRootView;
    this.flCover = flCover;
    this.imgBack = imgBack;
    this.imgVipText1 = imgVipText1;
    this.playerView = playerView;
    this.tvVipDate = tvVipDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is always false here so that it is done by hand below.
    View root = inflater.inflate(R.layout.dialog_vip_state, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipStateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.clNoVipStateRootView;
      ConstraintLayout clNoVipStateRootView = rootView.findViewById(id);
      if (clNoVipStateRootView == null) {
        break missingId;
      }

      // This id and most of those below come from the com.funshow.effect R class, while the layout
      // and the other two ids come from the app's own R class, and all of them are searched under
      // the same root.
      id = com.funshow.effect.R.id.flCover;
      FrameLayout flCover = rootView.findViewById(id);
      if (flCover == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgVipText1;
      ImageView imgVipText1 = rootView.findViewById(id);
      if (imgVipText1 == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.playerView;
      StyledPlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.tvVipDate;
      TextView tvVipDate = rootView.findViewById(id);
      if (tvVipDate == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point, but the cast still needs the root to be a
      // ConstraintLayout, or it throws a ClassCastException.
      return new DialogVipStateBinding((ConstraintLayout) rootView, clNoVipStateRootView, flCover,
          imgBack, imgVipText1, playerView, tvVipDate);
    }
    // This is reached only through a break, so id still holds the missing view's id, which becomes
    // its full resource name at the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

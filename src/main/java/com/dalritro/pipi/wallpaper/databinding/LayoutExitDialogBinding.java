/*
 * Binds an exit dialog layout: an ad container, a close image and three text views inside a
 * RelativeLayout root. inflate creates the view and passes it to bind, which looks up the five
 * children in a fixed order. bind returns a binding only when all five exist. Otherwise it throws
 * a NullPointerException naming the first missing id. The references are final and set once.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.funshow.effect.R;

import unnamed.StringDecoder;

public final class LayoutExitDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvExit;

  /**
   * Private and called only from bind after every lookup succeeded, so all five public fields are
   * non-null.
   */
  private LayoutExitDialogBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flAd,
      @NonNull ImageView imgClose, @NonNull TextView tv1, @NonNull TextView tvCancel,
      @NonNull TextView tvExit) {
    this.rootView = rootView;
    this.flAd = flAd;
    this.imgClose = imgClose;
    this.tv1 = tv1;
    this.tvCancel = tvCancel;
    this.tvExit = tvExit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout params from a container, because no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but without attaching. The addView call below
    // attaches only on request and needs a non-null parent when it does.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.layout_exit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExitDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The lookup order is flAd, imgClose, tv1, tvCancel, tvExit. If imgClose and tvExit are both
      // absent, only imgClose is named, because the first break wins.
      id = R.id.flAd;
      FrameLayout flAd = rootView.findViewById(id);
      if (flAd == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      // tv1 is resolved through the app package's R class, while the other four ids use the
      // imported R class.
      id = com.dalritro.pipi.wallpaper.R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvExit;
      TextView tvExit = rootView.findViewById(id);
      if (tvExit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new LayoutExitDialogBinding((RelativeLayout) rootView, flAd, imgClose, tv1, tvCancel,
          tvExit);
    }
    // getResourceName converts the failing id into its package:type/entry name, and that name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}

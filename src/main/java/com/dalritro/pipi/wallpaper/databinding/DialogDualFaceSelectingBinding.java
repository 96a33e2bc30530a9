/*
 * Holds typed references to the five views of the dialog_dual_face_selecting layout, whose root is
 * a LinearLayout. The views are close and manage image buttons, a confirm text button, and two
 * custom views for target bundles and the user's image library. Both inflate overloads inflate the
 * layout and pass the root to bind. bind checks close_button, confirm_button, manage_button,
 * target_bundle_view and user_img_lib_view in that order. It throws a NullPointerException naming
 * the first absent id, so a holder exists only when all five are present.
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
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view.DualFaceTargetBundleView;
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view.DualFaceUserImgLibView;

public final class DialogDualFaceSelectingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final ImageView manageButton;

  @NonNull
  public final DualFaceTargetBundleView targetBundleView;

  @NonNull
  public final DualFaceUserImgLibView userImgLibView;

  /**
   * closeButton and manageButton are both ImageViews and positional, so the call at the end of
   * bind must keep them in this order.
   */
  private DialogDualFaceSelectingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView confirmButton,
      @NonNull ImageView manageButton, @NonNull DualFaceTargetBundleView targetBundleView,
      @NonNull DualFaceUserImgLibView userImgLibView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.manageButton = manageButton;
    this.targetBundleView = targetBundleView;
    this.userImgLibView = userImgLibView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDualFaceSelectingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDualFaceSelectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching is left to the addView
    // below.
    View root = inflater.inflate(R.layout.dialog_dual_face_selecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDualFaceSelectingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and can be turned
    // into a resource name.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.manage_button;
      ImageView manageButton = rootView.findViewById(id);
      if (manageButton == null) {
        break missingId;
      }

      id = R.id.target_bundle_view;
      // Custom view types are cast on assignment, so a plain view with this id would throw a
      // ClassCastException rather than break out.
      DualFaceTargetBundleView targetBundleView = rootView.findViewById(id);
      if (targetBundleView == null) {
        break missingId;
      }

      id = R.id.user_img_lib_view;
      DualFaceUserImgLibView userImgLibView = rootView.findViewById(id);
      if (userImgLibView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with another root type cannot be bound.
      return new DialogDualFaceSelectingBinding((LinearLayout) rootView, closeButton,
          confirmButton, manageButton, targetBundleView, userImgLibView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus the resource name, for example the name of
    // user_img_lib_view when only that view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

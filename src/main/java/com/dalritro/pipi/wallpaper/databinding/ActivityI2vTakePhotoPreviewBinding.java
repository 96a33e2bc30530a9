/*
 * Holds typed references to three views of the activity_i2v_take_photo_preview layout, whose root
 * is a ConstraintLayout. The views are viewCache60, an ImageView called binding, and onThirdView.
 * Both inflate overloads inflate the layout and pass the root to bind. bind looks the three ids up
 * in that order and either builds the final holder or throws a NullPointerException naming the
 * first id not found.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import unnamed.StringDecoder;

public final class ActivityI2vTakePhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View viewCache60;

  /**
   * The field name binding refers to an ImageView from the layout, not to this holder or to any
   * other binding object.
   */
  @NonNull
  public final ImageView binding;

  @NonNull
  public final View onThirdView;

  private ActivityI2vTakePhotoPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull View viewCache60, @NonNull ImageView binding, @NonNull View onThirdView) {
    this.rootView = rootView;
    this.viewCache60 = viewCache60;
    this.binding = binding;
    this.onThirdView = onThirdView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityI2vTakePhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vTakePhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only borrows the parent's layout params; the optional
    // addView below does the attaching.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_i2v_take_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityI2vTakePhotoPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the view that is missing.
    int id;
    // viewCache60 is checked first, so if it and onThirdView are both missing, only viewCache60
    // appears in the error.
    missingId: {
      id = com.dalritro.pipi.wallpaper.R.id.viewCache60;
      View viewCache60 = rootView.findViewById(id);
      if (viewCache60 == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.binding;
      ImageView binding = rootView.findViewById(id);
      if (binding == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.onThirdView;
      View onThirdView = rootView.findViewById(id);
      if (onThirdView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityI2vTakePhotoPreviewBinding((ConstraintLayout) rootView, viewCache60, binding, onThirdView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

/*
 * Holds a typed reference to the single confirmView text of the dialog_i2v_unfinish_tip layout,
 * whose root is a ConstraintLayout. Both inflate overloads inflate the layout and pass the root to
 * bind. bind either builds the holder or throws a NullPointerException ending with the resource
 * name of confirmView.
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

import unnamed.StringDecoder;

public final class DialogI2vUnfinishTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirmView;

  private DialogI2vUnfinishTipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView confirmView) {
    this.rootView = rootView;
    this.confirmView = confirmView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogI2vUnfinishTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogI2vUnfinishTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only provides layout params; addView attaches the
    // root when asked.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.dialog_i2v_unfinish_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogI2vUnfinishTipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the view that is missing.
    int id;
    missingId: {
      id = com.dalritro.pipi.wallpaper.R.id.confirmView;
      TextView confirmView = rootView.findViewById(id);
      if (confirmView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; otherwise a ClassCastException is
      // thrown.
      return new DialogI2vUnfinishTipBinding((ConstraintLayout) rootView, confirmView);
    }
    // With one lookup, id can only be confirmView when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

/*
 * Binds the gender selection layout: two radio buttons, an entrance label and a pass label under a
 * ConstraintLayout root. Both inflate overloads create the view tree and pass it to bind, which
 * checks the four children in order and only then builds the holder. A missing child ends with a
 * NullPointerException naming that id.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.funshow.effect.R;

import unnamed.StringDecoder;

public final class ActivityGenderSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton imgBoy;

  @NonNull
  public final RadioButton imgGirl;

  @NonNull
  public final TextView tvEntrance;

  @NonNull
  public final TextView tvPass;

  private ActivityGenderSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton imgBoy, @NonNull RadioButton imgGirl, @NonNull TextView tvEntrance,
      @NonNull TextView tvPass) {
    this.rootView = rootView;
    this.imgBoy = imgBoy;
    this.imgGirl = imgGirl;
    this.tvEntrance = tvEntrance;
    this.tvPass = tvPass;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGenderSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent, so there are no container layout params
    // and no addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGenderSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the caller must pass a non-null parent, since addView is called
    // on it.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_gender_select, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGenderSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its findViewById so the fall-through path knows which lookup
    // failed. For example, if imgBoy and imgGirl resolve but tvEntrance does not, id ends as
    // R.id.tvEntrance.
    missingId: {
      id = R.id.imgBoy;
      // imgBoy and imgGirl are typed as RadioButton, so a view with either id but another class
      // fails with ClassCastException at the assignment.
      RadioButton imgBoy = rootView.findViewById(id);
      if (imgBoy == null) {
        break missingId;
      }

      id = R.id.imgGirl;
      RadioButton imgGirl = rootView.findViewById(id);
      if (imgGirl == null) {
        break missingId;
      }

      id = R.id.tvEntrance;
      TextView tvEntrance = rootView.findViewById(id);
      if (tvEntrance == null) {
        break missingId;
      }

      id = R.id.tvPass;
      TextView tvPass = rootView.findViewById(id);
      if (tvPass == null) {
        break missingId;
      }

      // The holder is built only after all four lookups return non-null, and the root must be a
      // ConstraintLayout for the cast.
      return new ActivityGenderSelectBinding((ConstraintLayout) rootView, imgBoy, imgGirl,
          tvEntrance, tvPass);
    }
    // getResourceName maps the failing id to its package:type/entry name, which is appended to the
    // decoded prefix to form the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

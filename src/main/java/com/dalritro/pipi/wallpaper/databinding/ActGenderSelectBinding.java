/*
 * Gives typed access to the two TextViews, tvBoy and tvGirl, in the act_gender_select layout.
 * inflate builds the layout, adds it to the parent only on request, and passes the root to bind.
 * bind looks up both ids in order, and a missing view raises NullPointerException naming its
 * resource; otherwise the views are wrapped in an instance with final fields.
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

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ActGenderSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBoy;

  @NonNull
  public final TextView tvGirl;

  private ActGenderSelectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvBoy,
      @NonNull TextView tvGirl) {
    this.rootView = rootView;
    this.tvBoy = tvBoy;
    this.tvGirl = tvGirl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActGenderSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets false for attachToRoot so it returns the inflated view itself, which bind
   * needs; addView then attaches it only when attachToParent is true.
   */
  @NonNull
  public static ActGenderSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_gender_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActGenderSelectBinding bind(@NonNull View rootView) {
    // Holds the id being tried, so it names the missing view after a break, e.g. R.id.tvGirl if
    // only that lookup fails.
    int id;
    missingId: {
      id = R.id.tvBoy;
      TextView tvBoy = rootView.findViewById(id);
      if (tvBoy == null) {
        break missingId;
      }

      id = R.id.tvGirl;
      TextView tvGirl = rootView.findViewById(id);
      if (tvGirl == null) {
        break missingId;
      }

      // The root cast means the layout root must be a ConstraintLayout.
      return new ActGenderSelectBinding((ConstraintLayout) rootView, tvBoy, tvGirl);
    }
    // The full resource name of the failing id is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

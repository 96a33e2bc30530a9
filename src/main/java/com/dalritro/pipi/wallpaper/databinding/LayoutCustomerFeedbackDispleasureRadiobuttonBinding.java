/*
 * Wraps a layout whose whole content is a single RadioButton, so the binding holds only the root
 * and makes no child lookups. inflate creates the button, attaching it to the parent only when
 * asked, and bind casts it into a binding. Callers use getRoot to reach the button.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class LayoutCustomerFeedbackDispleasureRadiobuttonBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private LayoutCustomerFeedbackDispleasureRadiobuttonBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomerFeedbackDispleasureRadiobuttonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomerFeedbackDispleasureRadiobuttonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching the button. When attachToParent is true,
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_customer_feedback_displeasure_radiobutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomerFeedbackDispleasureRadiobuttonBinding bind(@NonNull View rootView) {
    // This null check is the only guard in bind. Because there is no child id to resolve, the
    // message has no resource name added to it.
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    // The cast throws ClassCastException if the view is not a RadioButton.
    return new LayoutCustomerFeedbackDispleasureRadiobuttonBinding((RadioButton) rootView);
  }
}

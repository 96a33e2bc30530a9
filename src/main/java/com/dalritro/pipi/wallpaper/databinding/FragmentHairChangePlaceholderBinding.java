/*
 * Wraps the root of the fragment_hair_change_placeholder layout, which has no child views to bind.
 * inflate builds the tree and passes it to bind, which only null-checks the root and casts it.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class FragmentHairChangePlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentHairChangePlaceholderBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHairChangePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHairChangePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hair_change_placeholder, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHairChangePlaceholderBinding bind(@NonNull View rootView) {
    // This is the only check, because no child ids are looked up and a layout's contents therefore
    // cannot make bind fail.
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    // Any root that is not a ConstraintLayout throws a ClassCastException here.
    return new FragmentHairChangePlaceholderBinding((ConstraintLayout) rootView);
  }
}

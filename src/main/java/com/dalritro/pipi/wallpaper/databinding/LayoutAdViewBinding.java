/*
 * Binds an ad view layout with a VIP entry container and a progress text inside a ConstraintLayout
 * root. inflate builds the view and bind resolves the children. Unlike the other bindings, the
 * root field is not looked up but taken straight from the view passed in. A missing child ends
 * bind with a NullPointerException naming its id.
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

public final class LayoutAdViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adVipEntry;

  /**
   * Refers to the same object that getRoot returns, because bind fills it by casting rootView
   * rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvProgress;

  private LayoutAdViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adVipEntry, @NonNull ConstraintLayout root,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.adVipEntry = adVipEntry;
    this.root = root;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root layout params without attaching
    // it. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.adVipEntry;
      ConstraintLayout adVipEntry = rootView.findViewById(id);
      if (adVipEntry == null) {
        break missingId;
      }

      // No lookup is done here, so this step can never break out of the block. A root of the wrong
      // type throws ClassCastException instead.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // id is reassigned before this lookup, so a missing progress text is reported as tvProgress
      // and not as adVipEntry.
      id = R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      // rootView is cast a second time here. It ends up in both the private rootView and the
      // public root field.
      return new LayoutAdViewBinding((ConstraintLayout) rootView, adVipEntry, root, tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}

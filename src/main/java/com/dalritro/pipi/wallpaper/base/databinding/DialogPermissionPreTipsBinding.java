/*
 * Wraps the dialog_permission_pre_tips layout in a holder of typed references: a
 * BLConstraintLayout root, one BLTextView and two plain TextViews. Both inflate overloads end in
 * bind, which looks each child up by id once, so later access needs no findViewById calls. If any
 * id is absent, bind throws rather than return a partly filled holder. The root must be a
 * BLConstraintLayout for bind's cast to succeed.
 */
package com.dalritro.pipi.wallpaper.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.dalritro.pipi.wallpaper.base.R;

import unnamed.StringDecoder;

/**
 * 功能权限提示窗
 */
public final class DialogPermissionPreTipsBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout root;

  /**
   * Declared as BLTextView, so the view with id tv_btn_known must be that class or a subclass; a
   * plain TextView there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final BLTextView knowText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so every instance comes from bind, after all three lookups have succeeded.
   */
  private DialogPermissionPreTipsBinding(@NonNull BLConstraintLayout root,
      @NonNull BLTextView knowText, @NonNull TextView descriptionText, @NonNull TextView titleText) {
    this.root = root;
    this.knowText = knowText;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogPermissionPreTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater creates no layout params for the root; the caller supplies
    // them when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionPreTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attaching is requested, so inflate returns the layout root itself;
    // the parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_permission_pre_tips, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionPreTipsBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing: tv_btn_known is
      // checked first, then tv_description, then tv_title.
      id = R.id.tv_btn_known;
      BLTextView knowText = rootView.findViewById(id);
      if (knowText == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a BLConstraintLayout.
      return new DialogPermissionPreTipsBinding((BLConstraintLayout) rootView, knowText,
          descriptionText, titleText);
    }
    // id is whichever lookup broke out of the block; its resource name makes up the end of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}

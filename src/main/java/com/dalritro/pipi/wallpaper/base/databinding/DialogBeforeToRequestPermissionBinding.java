/*
 * Binds the dialog_before_to_request_permission layout to typed fields, so callers reach its three
 * text views without repeated lookups. Both inflate overloads end in bind, and a caller that
 * already has an inflated root can call bind directly. bind resolves each child by id once and
 * builds the holder only when all three are found; otherwise it throws. The layout's root must be
 * a ConstraintLayout, because bind casts it to that type.
 */
package com.dalritro.pipi.wallpaper.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.base.R;

import unnamed.StringDecoder;

/**
 * 前置请求权限弹窗
 */
public final class DialogBeforeToRequestPermissionBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as the concrete ConstraintLayout, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView knowText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private DialogBeforeToRequestPermissionBinding(@NonNull ConstraintLayout root,
      @NonNull TextView infoText, @NonNull TextView knowText, @NonNull TextView titleText) {
    this.root = root;
    this.infoText = infoText;
    this.knowText = knowText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogBeforeToRequestPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so whoever adds the
    // view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBeforeToRequestPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets matching layout params, but attach stays false so that
    // the returned view is the layout root and not the parent; the add, when requested, happens
    // next.
    View root = inflater.inflate(R.layout.dialog_before_to_request_permission, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBeforeToRequestPermissionBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tvInfo;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.tvKnow;
      TextView knowText = rootView.findViewById(id);
      if (knowText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new DialogBeforeToRequestPermissionBinding((ConstraintLayout) rootView, infoText,
          knowText, titleText);
    }
    // Reached only through a break, with id still holding the failed lookup: if tvInfo is found
    // but tvKnow is not, id is tvKnow and tvTitle is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoded prefix followed by the resource name, which getResourceName gives
    // in package:type/entry form.
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}

/*
 * Binds the layout_permission_warning_dialog layout to a ConstraintLayout root, one ImageView and
 * two TextViews. Both inflate overloads end in bind, which resolves each child by id once and
 * returns a holder only when all are present. A missing view makes bind throw
 * NullPointerException, with the name of the first missing id in the message.
 */
package com.dalritro.pipi.wallpaper.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.base.R;

import unnamed.StringDecoder;

/**
 * 权限告警弹窗布局
 */
public final class LayoutPermissionWarningDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Filled from the view with id iv1; the field name and the id differ.
   */
  @NonNull
  public final ImageView iconImage;

  /**
   * Filled from the view with id tv1; messageText, not this field, comes from tvMessage.
   */
  @NonNull
  public final TextView label;

  @NonNull
  public final TextView messageText;

  /**
   * Private; bind creates instances only after each lookup has returned a view.
   */
  private LayoutPermissionWarningDialogBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView iconImage, @NonNull TextView label, @NonNull TextView messageText) {
    this.root = root;
    this.iconImage = iconImage;
    this.label = label;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutPermissionWarningDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, the root carries no layout params until the caller adds it to a
    // container with params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPermissionWarningDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that the root handed to bind is the inflated layout itself;
    // attaching, when asked for, is a separate step.
    View root = inflater.inflate(R.layout.layout_permission_warning_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPermissionWarningDialogBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in the order iv1, tv1, tvMessage, and the first miss ends the block: a layout
      // lacking only tv1 reports tv1, and tvMessage is not searched.
      id = R.id.iv1;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      // The root element must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutPermissionWarningDialogBinding((ConstraintLayout) rootView, iconImage, label,
          messageText);
    }
    // Runs only after a break; the failed id's resource name is appended to the decoded prefix to
    // form the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}

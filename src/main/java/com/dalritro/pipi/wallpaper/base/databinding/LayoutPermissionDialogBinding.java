/*
 * Holds typed references to the five views of the layout_permission_dialog layout: a
 * RelativeLayout root and four TextViews. Callers get an instance from either inflate overload,
 * both of which finish in bind, or call bind directly on a root they inflated themselves. bind
 * finds each child once, in a fixed order, and throws NullPointerException naming the first id it
 * cannot find. A holder therefore never has a null field.
 */
package com.dalritro.pipi.wallpaper.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.base.R;

import unnamed.StringDecoder;

/**
 * 权限弹窗布局
 */
public final class LayoutPermissionDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView messageText;

  /**
   * Filled from the view with id tvSet; the field name and the id differ, so search the layout for
   * tvSet, not for confirmText.
   */
  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so bind is the only way to build one, and it passes only views it has found.
   */
  private LayoutPermissionDialogBinding(@NonNull RelativeLayout root, @NonNull TextView cancelText,
      @NonNull TextView messageText, @NonNull TextView confirmText, @NonNull TextView titleText) {
    this.root = root;
    this.cancelText = cancelText;
    this.messageText = messageText;
    this.confirmText = confirmText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and gets no layout params, so the caller must provide
    // them when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that bind receives the layout root rather than the parent; the
    // requested attach is done by hand below.
    View root = inflater.inflate(R.layout.layout_permission_dialog, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPermissionDialogBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Four lookups in turn: tvCancel, tvMessage, tvSet, tvTitle. If both tvMessage and tvTitle
      // are missing, only tvMessage is reported, because the block exits at the first miss.
      id = R.id.tvCancel;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvSet;
      TextView confirmText = rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root element is a RelativeLayout.
      return new LayoutPermissionDialogBinding((RelativeLayout) rootView, cancelText, messageText,
          confirmText, titleText);
    }
    // id holds the lookup that failed, and its resource name completes the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}

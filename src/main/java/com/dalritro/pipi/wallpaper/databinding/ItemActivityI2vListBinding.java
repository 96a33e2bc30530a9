/*
 * Gives typed access to the views of one inflated list-item layout: a ConstraintLayout root
 * holding two images and a text label. Either inflate overload builds the view tree and passes it
 * to bind. bind looks up each child id once and returns an immutable holder, or throws naming the
 * first id it could not find, so callers read public fields instead of searching the tree again.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemActivityI2vListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcVip;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvName;

  private ItemActivityI2vListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcVip, @NonNull ImageView ivImg, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcVip = ivIcVip;
    this.ivImg = ivImg;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityI2vListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityI2vListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params while still
    // returning the item root rather than the parent. Attaching is then done by hand, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_activity_i2v_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityI2vListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, leaving id set to the id just tried. If
    // iv_ic_vip is found but iv_img is not, the error names iv_img and tv_name is never searched.
    missingId: {
      id = R.id.iv_ic_vip;
      ImageView ivIcVip = rootView.findViewById(id);
      if (ivIcVip == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemActivityI2vListBinding((ConstraintLayout) rootView, ivIcVip, ivImg, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

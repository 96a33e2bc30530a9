/*
 * Holds the views of the dual-face detail screen: a ConstraintLayout root, a close ImageView and a
 * RecyclerView list. inflate creates the view tree and hands it to bind. bind checks that both
 * required children exist before it constructs the holder and throws with the missing id's name if
 * one is absent.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ActivityDualFaceDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBtnClose;

  @NonNull
  public final RecyclerView rvList;

  private ActivityDualFaceDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBtnClose, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.ivBtnClose = ivBtnClose;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDualFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDualFaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dual_face_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDualFaceDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for lookup failures: the first null result skips the
    // remaining lookups and the return.
    missingId: {
      id = R.id.iv_btn_close;
      ImageView ivBtnClose = rootView.findViewById(id);
      if (ivBtnClose == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      return new ActivityDualFaceDetailBinding((ConstraintLayout) rootView, ivBtnClose, rvList);
    }
    // id still holds the last looked-up value, for example R.id.rv_list when only the close button
    // was found. getResourceName converts it to a readable name for the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

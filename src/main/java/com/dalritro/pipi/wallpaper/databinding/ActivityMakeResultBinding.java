/*
 * Binds the ten child views of the activity_make_result layout into typed final fields under a
 * ConstraintLayout root. inflate builds the tree and passes the root to bind, and bind can also be
 * called with an existing root. bind looks up each child in the order the fields are declared and
 * constructs the binding only if none is null. Otherwise it throws a NullPointerException naming
 * the first absent id. All ids except tvShare and the layout come from the imported R class, and
 * those two use the app's own R.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.funshow.effect.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import unnamed.StringDecoder;

public final class ActivityMakeResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPreView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDyShared;

  @NonNull
  public final ImageView ivKsShared;

  @NonNull
  public final ImageView ivWxShared;

  @NonNull
  public final LinearLayout llChange;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llSave;

  /**
   * ExoPlayer's StyledPlayerView, bound like any other view, despite the field name.
   */
  @NonNull
  public final StyledPlayerView surfaceView;

  @NonNull
  public final TextView tvShare;

  /**
   * Private; every argument reaching it has passed a null check in bind.
   */
  private ActivityMakeResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgPreView, @NonNull ImageView ivClose, @NonNull ImageView ivDyShared,
      @NonNull ImageView ivKsShared, @NonNull ImageView ivWxShared, @NonNull LinearLayout llChange,
      @NonNull LinearLayout llMain, @NonNull LinearLayout llSave,
      @NonNull StyledPlayerView surfaceView, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.imgPreView = imgPreView;
    this.ivClose = ivClose;
    this.ivDyShared = ivDyShared;
    this.ivKsShared = ivKsShared;
    this.ivWxShared = ivWxShared;
    this.llChange = llChange;
    this.llMain = llMain;
    this.llSave = llSave;
    this.surfaceView = surfaceView;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMakeResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMakeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id comes from the app's R class. Inflation always passes false, so attachment
    // happens only through the addView below.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_make_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMakeResultBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each null result breaks straight to the failure code, so later views are
    // never looked up once one is missing.
    missingId: {
      id = R.id.imgPreView;
      // Lookups search rootView and its descendants.
      ImageView imgPreView = rootView.findViewById(R.id.imgPreView);
      if (imgPreView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDyShared;
      ImageView ivDyShared = rootView.findViewById(R.id.ivDyShared);
      if (ivDyShared == null) {
        break missingId;
      }

      id = R.id.ivKsShared;
      ImageView ivKsShared = rootView.findViewById(R.id.ivKsShared);
      if (ivKsShared == null) {
        break missingId;
      }

      id = R.id.ivWxShared;
      ImageView ivWxShared = rootView.findViewById(R.id.ivWxShared);
      if (ivWxShared == null) {
        break missingId;
      }

      id = R.id.llChange;
      LinearLayout llChange = rootView.findViewById(R.id.llChange);
      if (llChange == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = rootView.findViewById(R.id.llMain);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.llSave;
      LinearLayout llSave = rootView.findViewById(R.id.llSave);
      if (llSave == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      // A view of a different class under this id would fail here with ClassCastException, not
      // with the missing-id exception.
      StyledPlayerView surfaceView = rootView.findViewById(R.id.surfaceView);
      if (surfaceView == null) {
        break missingId;
      }

      // Unlike the ids above, tvShare's id is read from the app's own R class.
      id = com.dalritro.pipi.wallpaper.R.id.tvShare;
      TextView tvShare = rootView.findViewById(com.dalritro.pipi.wallpaper.R.id.tvShare);
      if (tvShare == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several parameters share a
      // type, such as the three ImageViews and the three LinearLayouts, so a swap would still
      // compile.
      return new ActivityMakeResultBinding((ConstraintLayout) rootView, imgPreView, ivClose,
          ivDyShared, ivKsShared, ivWxShared, llChange, llMain, llSave, surfaceView, tvShare);
    }
    // The name of the last id stored is used. For example, a missing llSave gives a name ending in
    // "id/llSave".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

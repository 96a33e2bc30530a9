/*
 * Gives typed access to the views of the act_age_change_execute layout: a RecyclerView, a save
 * Button, a bottom ConstraintLayout and two ImageViews. inflate builds the layout, attaches it
 * only on request, and passes the root to bind. bind resolves each view by id in field order and
 * throws NullPointerException naming the first missing id, or else wraps the views in an instance
 * with final fields. The layout and clBottom ids come from the fully qualified R class, while the
 * other ids come from the imported R class.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.funshow.effect.R;

import unnamed.StringDecoder;

public final class ActAgeChangeExecuteBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the passed view to ConstraintLayout to fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView ageList;

  @NonNull
  public final Button btSave;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ImageView imgPreView;

  @NonNull
  public final ImageView ivClose;

  private ActAgeChangeExecuteBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView ageList, @NonNull Button btSave,
      @NonNull ConstraintLayout clBottom, @NonNull ImageView imgPreView,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.ageList = ageList;
    this.btSave = btSave;
    this.clBottom = clBottom;
    this.imgPreView = imgPreView;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActAgeChangeExecuteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false so the inflated view, not the parent, reaches
   * bind; attachment then happens by addView only when attachToParent is true.
   */
  @NonNull
  public static ActAgeChangeExecuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.act_age_change_execute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActAgeChangeExecuteBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so that, after a break out of the block, it names the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.ageList;
      RecyclerView ageList = rootView.findViewById(id);
      if (ageList == null) {
        break missingId;
      }

      id = R.id.btSave;
      Button btSave = rootView.findViewById(id);
      if (btSave == null) {
        break missingId;
      }

      // Resolved through the fully qualified R class, unlike the ids on either side of it.
      id = com.dalritro.pipi.wallpaper.R.id.clBottom;
      ConstraintLayout clBottom = rootView.findViewById(id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.imgPreView;
      ImageView imgPreView = rootView.findViewById(id);
      if (imgPreView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // The root is cast only here, after all five lookups succeed, so a root of another type
      // fails with ClassCastException rather than the NullPointerException below.
      return new ActAgeChangeExecuteBinding((ConstraintLayout) rootView, ageList, btSave, clBottom,
          imgPreView, ivClose);
    }
    // The message ends with the full resource name of the missing id, for example the name of
    // ivClose when that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

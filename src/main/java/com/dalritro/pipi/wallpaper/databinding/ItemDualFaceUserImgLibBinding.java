/*
 * Binds item_dual_face_user_img_lib, whose ConstraintLayout root is also exposed as
 * containerLayout, alongside a constraint Group, a delete image, the main image, a selected icon
 * and a BLView stroke. bind takes the root as containerLayout first. It then resolves the five
 * children in order, leaving the labeled block on the first miss so that the thrown message names
 * that id. containerLayout and getRoot return the same object, so changes made through either
 * reach the same view.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLView;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemDualFaceUserImgLibBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root itself, not a looked-up child, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final Group selectedGroup;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final BLView selectedStroke;

  private ItemDualFaceUserImgLibBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull Group selectedGroup,
      @NonNull ImageView deleteButton, @NonNull ImageView imageView,
      @NonNull ImageView selectedIcon, @NonNull BLView selectedStroke) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.selectedGroup = selectedGroup;
    this.deleteButton = deleteButton;
    this.imageView = imageView;
    this.selectedIcon = selectedIcon;
    this.selectedStroke = selectedStroke;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDualFaceUserImgLibBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDualFaceUserImgLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dual_face_user_img_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDualFaceUserImgLibBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any id is checked.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.group_selected_view;
      Group selectedGroup = rootView.findViewById(id);
      if (selectedGroup == null) {
        break missingId;
      }

      id = R.id.iv_btn_delete;
      ImageView deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      // ItemDualFaceDetailBinding looks up the same R.id.iv_img constant. Each binding searches
      // only its own root, so the shared id does not mix up the two layouts.
      id = R.id.iv_img;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_selected_icon;
      ImageView selectedIcon = rootView.findViewById(id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.view_selected_stoker;
      // The assignment casts the found view to BLView. A plain view under view_selected_stoker
      // would throw ClassCastException here rather than reach the null check.
      BLView selectedStroke = rootView.findViewById(id);
      if (selectedStroke == null) {
        break missingId;
      }

      // The root is cast again and passed as rootView, so the first two constructor arguments are
      // the same object.
      return new ItemDualFaceUserImgLibBinding((ConstraintLayout) rootView, containerLayout,
          selectedGroup, deleteButton, imageView, selectedIcon, selectedStroke);
    }
    // The resource name comes from the root's Resources. That works because the id came from a
    // successful layout reference that the same resources define.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}

/*
 * Binds the beltera_fragment_dress_up_img_sticker_image layout, whose only looked-up child is a
 * RecyclerView with the rvImage id. The inflate overloads inflate detached, add the root to the
 * parent if asked, and pass the root to bind, which either wraps it together with the list or
 * throws naming rvImage.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.funshow.effect.R;

import unnamed.StringDecoder;

public final class BelteraFragmentDressUpImgStickerImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView imageList;

  private BelteraFragmentDressUpImgStickerImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView imageList) {
    this.rootView = rootView;
    this.imageList = imageList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelteraFragmentDressUpImgStickerImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelteraFragmentDressUpImgStickerImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false yields layout params from parent while still
    // returning this layout's root for bind. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.beltera_fragment_dress_up_img_sticker_image, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelteraFragmentDressUpImgStickerImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvImage;
      RecyclerView imageList = (RecyclerView) rootView.findViewById(id);
      if (imageList == null) {
        break missingId;
      }

      // rootView itself must be a ConstraintLayout for this cast to succeed.
      return new BelteraFragmentDressUpImgStickerImageBinding((ConstraintLayout) rootView,
          imageList);
    }
    // Reached only through the break, when rvImage is absent; the resource name of that id ends
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(""
        ).concat(missingId));
  }
}

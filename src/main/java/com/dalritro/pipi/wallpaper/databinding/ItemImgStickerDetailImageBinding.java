/*
 * Binds the sticker detail image item, a FrameLayout root with one cover ImageView. The inflate
 * overloads build the view and pass its root to bind. bind finds the cover by id and wraps both
 * views, or throws if the cover is absent.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.funshow.effect.R;

import unnamed.StringDecoder;

public final class ItemImgStickerDetailImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView coverImage;

  private ItemImgStickerDetailImageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView coverImage) {
    this.rootView = rootView;
    this.coverImage = coverImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImgStickerDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImgStickerDetailImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from this package's R class, while the cover id in bind comes from the
    // com.funshow.effect R class.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.item_img_sticker_detail_image, parent,
        false);
    // Attaching requires a non-null parent. When the flag is false, the caller must add getRoot to
    // a container itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImgStickerDetailImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      return new ItemImgStickerDetailImageBinding((FrameLayout) rootView, coverImage);
    }
    // Only a missing ivCover reaches this line. Its resource name is appended to the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}

/*
 * Wraps a ConstraintLayout-rooted layout that holds an ImageView and a nested RelativeLayout, and
 * exposes them as final fields. Inflation flows into bind. bind finds imgSticker and then the
 * RelativeLayout, builds the holder when both exist, and otherwise throws naming the first missing
 * id.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.funshow.effect.R;

import unnamed.StringDecoder;

public final class BelteraItemStickerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgSticker;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Private, so every instance comes from bind and holds children that were all found.
   */
  private BelteraItemStickerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgSticker, @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.imgSticker = imgSticker;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelteraItemStickerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelteraItemStickerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. attachToParent true then calls addView, which
    // fails on a null parent.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.beltera_item_sticker_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelteraItemStickerListBinding bind(@NonNull View rootView) {
    // Look up each child view in turn; the first missing one is reported.
    int id;
    // Each break leaves id on the failed lookup. For example, if imgSticker is found but the
    // RelativeLayout is not, id holds the root id below.
    missingId: {
      id = R.id.imgSticker;
      ImageView imgSticker = rootView.findViewById(id);
      if (imgSticker == null) {
        break missingId;
      }

      // The RelativeLayout is found by the id com.kwad.sdk.R.id.root, not by an id named after the
      // field, so the layout must carry that exact id.
      id = com.kwad.sdk.R.id.root;
      RelativeLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the outer root is not a ConstraintLayout.
      return new BelteraItemStickerListBinding((ConstraintLayout) rootView, imgSticker, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the decoded prefix with the resource name of whichever id failed.
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

/*
 * Binds the image sticker list item, a ConstraintLayout root holding a cover card, a cover image
 * and a text view exposed as makeText. The inflate overloads create the tree from this package's
 * layout and delegate to bind. bind resolves the three children in a fixed order and builds the
 * binding only when all exist.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemListImgStickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView coverCard;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView makeText;

  private ItemListImgStickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView coverCard, @NonNull ImageView coverImage, @NonNull TextView makeText) {
    this.rootView = rootView;
    this.coverCard = coverCard;
    this.coverImage = coverImage;
    this.makeText = makeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListImgStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListImgStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root. Attachment happens only through the flag
    // check below.
    View root = inflater.inflate(R.layout.item_list_img_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListImgStickerBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order cdCover, ivCover, tvMake, and the first null stops the search.
    // For example, with both cdCover and tvMake missing, the exception names cdCover only.
    missingId: {
      id = R.id.cdCover;
      CardView coverCard = rootView.findViewById(id);
      if (coverCard == null) {
        break missingId;
      }

      // The cover and text ids come from the com.funshow.effect R class, unlike the card id above,
      // but all three are searched in the same inflated tree.
      id = com.funshow.effect.R.id.ivCover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.tvMake;
      TextView makeText = rootView.findViewById(id);
      if (makeText == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout.
      return new ItemListImgStickerBinding((ConstraintLayout) rootView, coverCard, coverImage,
          makeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}

/*
 * Binds item_home_tab_list, whose root is a CardView holding a VIP tag image and a cover image.
 * Both ids are read from the imported R, while the layout comes from the fully qualified app R.
 * bind resolves imgVipTag and then ivCover, and either returns a binding with both non-null or
 * throws naming the first one absent.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.funshow.effect.R;

import unnamed.StringDecoder;

public final class ItemHomeTabListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView vipTagImage;

  @NonNull
  public final ImageView coverImage;

  private ItemHomeTabListBinding(@NonNull CardView rootView, @NonNull ImageView vipTagImage,
      @NonNull ImageView coverImage) {
    this.rootView = rootView;
    this.vipTagImage = vipTagImage;
    this.coverImage = coverImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the root typed as CardView, not as a generic View, so callers can use card-specific
    // methods without casting.
    return rootView;
  }

  @NonNull
  public static ItemHomeTabListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params; attachment is done separately, and only
    // when attachToParent is true.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.item_home_tab_list, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTabListBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception below.
    int id;
    missingId: {
      // findViewById also matches the root itself, so an imgVipTag id placed on the CardView would
      // bind the root rather than a child.
      id = R.id.imgVipTag;
      ImageView vipTagImage = rootView.findViewById(id);
      if (vipTagImage == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      // The CardView cast is checked only after both images are found.
      return new ItemHomeTabListBinding((CardView) rootView, vipTagImage, coverImage);
    }
    // The message is built only when a lookup failed. A successful bind never resolves resource
    // names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}

/*
 * Binds item_home_category_pop_list, whose root is a RelativeLayout rather than a
 * ConstraintLayout, with a prefix image and a category text. The imported R is not the app's own
 * R. The layout and tvHomeCategoryListItem are therefore written with the fully qualified app R,
 * while ivPrefix uses the imported class. bind checks the two ids in that order and throws naming
 * the first one missing.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.funshow.effect.R;

import unnamed.StringDecoder;

public final class ItemHomeCategoryPopListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView prefixImage;

  @NonNull
  public final TextView categoryText;

  private ItemHomeCategoryPopListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView prefixImage, @NonNull TextView categoryText) {
    this.rootView = rootView;
    this.prefixImage = prefixImage;
    this.categoryText = categoryText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root typed as RelativeLayout, which is what the cast in bind requires the layout
    // to have.
    return rootView;
  }

  @NonNull
  public static ItemHomeCategoryPopListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCategoryPopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout reference uses the app's own R, because the imported R here is a different class.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.item_home_category_pop_list,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCategoryPopListBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception below.
    int id;
    missingId: {
      // ivPrefix is resolved through the imported R. The lookup matches only if the inflated tree
      // uses that same numeric id.
      id = R.id.ivPrefix;
      ImageView prefixImage = rootView.findViewById(id);
      if (prefixImage == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.tvHomeCategoryListItem;
      TextView categoryText = rootView.findViewById(id);
      if (categoryText == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout throws ClassCastException here, after both
      // children were found.
      return new ItemHomeCategoryPopListBinding((RelativeLayout) rootView, prefixImage,
          categoryText);
    }
    // id still holds whichever of the two lookups returned null, since nothing assigns it after
    // the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}

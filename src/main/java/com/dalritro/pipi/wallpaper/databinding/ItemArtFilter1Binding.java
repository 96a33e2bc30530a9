/*
 * Binds a filter-item layout holding a CardView, an inner ConstraintLayout, a photo ImageView, a
 * plain View, a second ImageView and a text label under a ConstraintLayout root. inflate builds
 * the tree and bind resolves six ids in a fixed order, building the holder only when every lookup
 * succeeds. All fields are final and set once in the private constructor, so an instance can only
 * be made through bind.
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

public final class ItemArtFilter1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout clRootView;

  @NonNull
  public final ImageView imgPhoto;

  /**
   * Typed as View rather than ImageView, so the view with this id in the layout may be any View
   * subclass.
   */
  @NonNull
  public final View imgSelect;

  @NonNull
  public final ImageView imgSelect2;

  @NonNull
  public final TextView tvInfo;

  private ItemArtFilter1Binding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout clRootView, @NonNull ImageView imgPhoto, @NonNull View imgSelect,
      @NonNull ImageView imgSelect2, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.clRootView = clRootView;
    this.imgPhoto = imgPhoto;
    this.imgSelect = imgSelect;
    this.imgSelect2 = imgSelect2;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArtFilter1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArtFilter1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the item root. When attachToParent is
    // true it is added afterward, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_art_filter_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArtFilter1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.clRootView;
      ConstraintLayout clRootView = rootView.findViewById(id);
      if (clRootView == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.imgPhoto;
      ImageView imgPhoto = rootView.findViewById(id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.imgSelect;
      View imgSelect = rootView.findViewById(id);
      if (imgSelect == null) {
        break missingId;
      }

      // If this lookup returns null after imgPhoto and imgSelect succeeded, the break leaves id
      // set to imgSelect2 and tvInfo is never looked up.
      id = com.funshow.effect.R.id.imgSelect2;
      ImageView imgSelect2 = rootView.findViewById(id);
      if (imgSelect2 == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.tvInfo;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      return new ItemArtFilter1Binding((ConstraintLayout) rootView, cardView, clRootView, imgPhoto,
          imgSelect, imgSelect2, tvInfo);
    }
    // Turns the numeric id into its full resource name, of the form package:id/tvInfo, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

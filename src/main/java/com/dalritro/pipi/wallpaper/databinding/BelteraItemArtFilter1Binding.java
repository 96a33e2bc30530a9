/*
 * Wraps a ConstraintLayout-rooted layout that holds an ImageView, a BLView and a BLTextView, and
 * exposes them as final fields. Inflation always goes through bind. bind checks the three ids in
 * the order imgPhoto, imgSelect, tvInfo and builds the holder only when all three resolve.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.funshow.effect.R;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

import unnamed.StringDecoder;

public final class BelteraItemArtFilter1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final BLView imgSelect;

  @NonNull
  public final BLTextView tvInfo;

  /**
   * Private, so every instance comes from bind and holds children that were all found.
   */
  private BelteraItemArtFilter1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgPhoto, @NonNull BLView imgSelect, @NonNull BLTextView tvInfo) {
    this.rootView = rootView;
    this.imgPhoto = imgPhoto;
    this.imgSelect = imgSelect;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelteraItemArtFilter1Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root keeps default layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelteraItemArtFilter1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still uses the parent's layout parameters. Adding the root
    // afterwards means attachToParent true fails on a null parent.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.beltera_item_art_filter_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelteraItemArtFilter1Binding bind(@NonNull View rootView) {
    // Look up each child view in turn; the first missing one is reported.
    int id;
    // Each break leaves id on the failed lookup. For example, if imgPhoto is found but imgSelect
    // is not, id names imgSelect and tvInfo is never searched for.
    missingId: {
      id = R.id.imgPhoto;
      ImageView imgPhoto = rootView.findViewById(id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.imgSelect;
      BLView imgSelect = rootView.findViewById(id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      BLTextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // children were found.
      return new BelteraItemArtFilter1Binding((ConstraintLayout) rootView, imgPhoto, imgSelect,
          tvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its package:type/name form and appends it to the
    // decoded prefix.
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

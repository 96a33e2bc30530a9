/*
 * Inflates beltera_item_art_cartoon_1 and binds three children: an ImageView under imgPhoto, plus
 * the imgSelect and tvInfo pair typed as BLView and BLTextView, as in
 * BelteraItemArtCartoon0Binding. inflate builds the tree detached, attaches it to parent when
 * asked, and passes it to bind. bind checks imgPhoto, imgSelect and tvInfo in that order and
 * throws at the first one that is absent.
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

public final class BelteraItemArtCartoon1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final BLView selectView;

  @NonNull
  public final BLTextView infoText;

  private BelteraItemArtCartoon1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView photoImage, @NonNull BLView selectView, @NonNull BLTextView infoText) {
    this.rootView = rootView;
    this.photoImage = photoImage;
    this.selectView = selectView;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelteraItemArtCartoon1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelteraItemArtCartoon1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives layout params from parent while still
    // returning this layout's root; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.beltera_item_art_cartoon_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelteraItemArtCartoon1Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view's id. For example, a missing
    // imgSelect skips the tvInfo lookup and the return, and goes straight to the throw.
    missingId: {
      id = R.id.imgPhoto;
      ImageView photoImage = (ImageView) rootView.findViewById(id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.imgSelect;
      BLView selectView = (BLView) rootView.findViewById(id);
      if (selectView == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      BLTextView infoText = (BLTextView) rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; rootView must be a ConstraintLayout for the
      // cast.
      return new BelteraItemArtCartoon1Binding((ConstraintLayout) rootView, photoImage, selectView,
          infoText);
    }
    // getResourceName turns the failed int id into its package:type/entry name, which ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(""
        ).concat(missingId));
  }
}

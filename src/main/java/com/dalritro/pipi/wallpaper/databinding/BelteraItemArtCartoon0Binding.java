/*
 * Inflates beltera_item_art_cartoon_0 and binds a BLView under imgSelect and a BLTextView under
 * tvInfo, both from the com.noober.background library. The inflate overloads feed bind, which
 * returns the binding only when both ids resolve and otherwise throws, naming the first missing
 * id.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.funshow.effect.R;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

import unnamed.StringDecoder;

public final class BelteraItemArtCartoon0Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLView selectView;

  @NonNull
  public final BLTextView infoText;

  private BelteraItemArtCartoon0Binding(@NonNull ConstraintLayout rootView,
      @NonNull BLView selectView, @NonNull BLTextView infoText) {
    this.rootView = rootView;
    this.selectView = selectView;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelteraItemArtCartoon0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelteraItemArtCartoon0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives this layout's root; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.beltera_item_art_cartoon_0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelteraItemArtCartoon0Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The imgSelect id is cast to BLView, not ImageView, so the layout must declare a BLView or
      // a subclass under it, or the cast throws ClassCastException.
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

      // Casting rootView requires the item's top-level view to be a ConstraintLayout.
      return new BelteraItemArtCartoon0Binding((ConstraintLayout) rootView, selectView, infoText);
    }
    // Reached only through a break; id still holds the lookup that failed, and its resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(""
        ).concat(missingId));
  }
}

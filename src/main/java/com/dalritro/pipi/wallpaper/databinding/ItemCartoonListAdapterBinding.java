/*
 * Binds the item_cartoon_list_adapter layout to typed fields: a ConstraintLayout root holding a
 * card, an inner constraint layout, two images and a text. Both inflate overloads end in bind.
 * bind looks up each child by id in a fixed order and either builds the binding or throws, naming
 * the first id it could not find. The fields are final and set once, so a binding stays tied to
 * the view tree it was built from.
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

public final class ItemCartoonListAdapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final ImageView selectImage;

  @NonNull
  public final TextView infoText;

  private ItemCartoonListAdapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView photoImage, @NonNull ImageView selectImage, @NonNull TextView infoText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.rootLayout = rootLayout;
    this.photoImage = photoImage;
    this.selectImage = selectImage;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartoonListAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout_ attributes
    // against, so those are dropped and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartoonListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand below still lets the parent supply layout
    // params during inflation, while attachment follows only the caller's flag.
    View root = inflater.inflate(R.layout.item_cartoon_list_adapter, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent. The single-argument overload always passes
      // false, so it never reaches this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartoonListAdapterBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.clRootView;
      ConstraintLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      // These three ids come from a different R class than the layout and the first two ids. The
      // lookup succeeds only if the inflated tree carries those same id values.
      id = com.funshow.effect.R.id.imgPhoto;
      ImageView photoImage = rootView.findViewById(id);
      if (photoImage == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.imgSelect;
      ImageView selectImage = rootView.findViewById(id);
      if (selectImage == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.tvInfo;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found. A layout with
      // another root type therefore fails here with a ClassCastException rather than the named-id
      // exception.
      return new ItemCartoonListAdapterBinding((ConstraintLayout) rootView, cardView, rootLayout,
          photoImage, selectImage, infoText);
    }
    // Turns the numeric id left in id into its full resource name (package, type and entry), which
    // ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}

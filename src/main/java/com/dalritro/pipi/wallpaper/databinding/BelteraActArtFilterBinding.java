/*
 * Wraps the inflated art filter screen layout so callers reach its save button, bottom bar,
 * preview image, close button and filter list through typed fields instead of repeated lookups.
 * Both inflate methods build the view tree and pass its root to bind. bind finds each child by id
 * and constructs the binding only when all five are present. The fields are final and set once in
 * the private constructor, so a binding always refers to the views of the one tree it was built
 * from.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.funshow.effect.R;
import com.noober.background.view.BLConstraintLayout;

import unnamed.StringDecoder;

public final class BelteraActArtFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btSave;

  @NonNull
  public final BLConstraintLayout clBottom;

  @NonNull
  public final ImageView imgPreView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvFilter;

  private BelteraActArtFilterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btSave,
      @NonNull BLConstraintLayout clBottom, @NonNull ImageView imgPreView, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvFilter) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.clBottom = clBottom;
    this.imgPreView = imgPreView;
    this.ivClose = ivClose;
    this.rvFilter = rvFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelteraActArtFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelteraActArtFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply only layout params to the root. Attaching happens below
    // through addView, so a true flag with a null parent fails there.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.beltera_act_art_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelteraActArtFilterBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. When a view is missing, the break leaves id
    // holding that first missing id, and the code after the block turns it into a resource name
    // for the exception.
    missingId: {
      id = R.id.btSave;
      TextView btSave = rootView.findViewById(id);
      if (btSave == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.clBottom;
      BLConstraintLayout clBottom = rootView.findViewById(id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.imgPreView;
      ImageView imgPreView = rootView.findViewById(id);
      if (imgPreView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvFilter;
      RecyclerView rvFilter = rootView.findViewById(id);
      if (rvFilter == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new BelteraActArtFilterBinding((ConstraintLayout) rootView, btSave, clBottom,
          imgPreView, ivClose, rvFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

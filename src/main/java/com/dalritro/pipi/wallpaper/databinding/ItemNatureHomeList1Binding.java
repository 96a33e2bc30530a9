/*
 * Gives typed access to the three child views of one inflated item layout: a card, an image inside
 * it and a title. Both inflate overloads end in bind, which looks each child up by id in a fixed
 * order and either builds the binding or throws an exception naming the first id it could not
 * find. Instances hold only the view references set at construction and never change them
 * afterwards.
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

public final class ItemNatureHomeList1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cdCover;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a view, so none of
   * the public fields can be null.
   */
  private ItemNatureHomeList1Binding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cdCover, @NonNull ImageView ivCover, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cdCover = cdCover;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNatureHomeList1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, and the view stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNatureHomeList1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // the root's layout attributes while the returned view stays the layout root. Attaching
    // happens below only on request. If attachToParent is true and parent is null, addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.item_nature_home_list_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNatureHomeList1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.cdCover;
      CardView cdCover = rootView.findViewById(id);
      if (cdCover == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, for example when
      // a child view is passed instead of the layout root.
      return new ItemNatureHomeList1Binding((ConstraintLayout) rootView, cdCover, ivCover,
          tvTitle);
    }
    // getResourceName turns the int id into its full package:type/entry form, so a missing title
    // gives a message ending in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}

/*
 * Holds typed references to the views of a list-item layout: a ConstraintLayout root, an inner
 * ConstraintLayout, a selection image and an info label. bind resolves the three child references
 * in a fixed order and builds the holder only when all are present; both inflate overloads end in
 * bind. The first id comes from this app's R class and the other two from a separate package's R
 * class, so the layout must carry views with those ids for the lookups to succeed.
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
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemAgeListAdapter0Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRootView;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final TextView tvInfo;

  private ItemAgeListAdapter0Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRootView, @NonNull ImageView imgSelect,
      @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.clRootView = clRootView;
    this.imgSelect = imgSelect;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAgeListAdapter0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgeListAdapter0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_age_list_adapter_0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgeListAdapter0Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clRootView;
      ConstraintLayout clRootView = rootView.findViewById(id);
      if (clRootView == null) {
        break missingId;
      }

      // findViewById matches only the integer, so the view in this layout must use this same id
      // from the other package.
      id = com.funshow.effect.R.id.imgSelect;
      ImageView imgSelect = rootView.findViewById(id);
      if (imgSelect == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.tvInfo;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      return new ItemAgeListAdapter0Binding((ConstraintLayout) rootView, clRootView, imgSelect,
          tvInfo);
    }
    // Only reached by a break, so id is the one lookup that returned null, e.g. tvInfo when
    // clRootView and imgSelect were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

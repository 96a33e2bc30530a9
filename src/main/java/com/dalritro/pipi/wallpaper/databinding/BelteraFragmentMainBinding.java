/*
 * Inflates beltera_fragment_main and binds three children: a Banner from the com.youth.banner
 * library, a RecyclerView and a plain View. Both inflate overloads route through bind, which looks
 * the ids up in the order banner, rv_feature, view_feature and throws at the first one that is
 * missing. The layout and all three ids come from the app's own R class.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.youth.banner.Banner;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class BelteraFragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final RecyclerView featureList;

  /**
   * Typed as View, so bind casts nothing for it and accepts any view class under the view_feature
   * id.
   */
  @NonNull
  public final View featureView;

  private BelteraFragmentMainBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull RecyclerView featureList, @NonNull View featureView) {
    this.rootView = rootView;
    this.banner = banner;
    this.featureList = featureList;
    this.featureView = featureView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelteraFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelteraFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives this layout's root rather than parent; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.beltera_fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelteraFragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id still set to the lookup that failed, so the throw below
    // names that view.
    missingId: {
      id = R.id.banner;
      Banner banner = (Banner) rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.rv_feature;
      RecyclerView featureList = (RecyclerView) rootView.findViewById(id);
      if (featureList == null) {
        break missingId;
      }

      id = R.id.view_feature;
      // Unlike the two lookups above, this one has no cast, so only an absent id can fail this
      // step.
      View featureView = rootView.findViewById(id);
      if (featureView == null) {
        break missingId;
      }

      return new BelteraFragmentMainBinding((ConstraintLayout) rootView, banner, featureList,
          featureView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(""
        ).concat(missingId));
  }
}

/*
 * Binds a custom-styled ad item layout whose root is a RelativeLayout. It holds the close icon, ad
 * container frame, description and title texts, tag image, card wrapper, tag frame and banner
 * image. Inflation goes through the inflate overloads into bind. bind resolves eight ids in field
 * order and constructs the binding only when none is missing. A failed lookup ends in a
 * NullPointerException naming the resource of the first missing id, so a layout edit that drops or
 * renames one of these ids surfaces immediately when the layout is bound.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class LayoutThemeListAdCustomStyleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView adClose;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView adDes;

  @NonNull
  public final ImageView adTag;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final CardView cdAdContainer;

  @NonNull
  public final FrameLayout flTag;

  @NonNull
  public final ImageView imgAdBanner;

  private LayoutThemeListAdCustomStyleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView adClose, @NonNull FrameLayout adContainer, @NonNull TextView adDes,
      @NonNull ImageView adTag, @NonNull TextView adTitle, @NonNull CardView cdAdContainer,
      @NonNull FrameLayout flTag, @NonNull ImageView imgAdBanner) {
    this.rootView = rootView;
    this.adClose = adClose;
    this.adContainer = adContainer;
    this.adDes = adDes;
    this.adTag = adTag;
    this.adTitle = adTitle;
    this.cdAdContainer = cdAdContainer;
    this.flTag = flTag;
    this.imgAdBanner = imgAdBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutThemeListAdCustomStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutThemeListAdCustomStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the view is attached separately below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_theme_list_ad_custom_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutThemeListAdCustomStyleBinding bind(@NonNull View rootView) {
    int id;
    // The shared id variable tracks the id being looked up. After a break it names the missing
    // view. For example, a layout without flTag breaks at the seventh check, and the exception
    // reports flTag's resource name.
    missingId: {
      id = R.id.adClose;
      ImageView adClose = rootView.findViewById(id);
      if (adClose == null) {
        break missingId;
      }

      // adContainer is looked up through com.funshow.effect.R, while every other id in this method
      // comes from com.dalritro.pipi.wallpaper.R.
      id = com.funshow.effect.R.id.adContainer;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.adDes;
      TextView adDes = rootView.findViewById(id);
      if (adDes == null) {
        break missingId;
      }

      id = R.id.adTag;
      ImageView adTag = rootView.findViewById(id);
      if (adTag == null) {
        break missingId;
      }

      id = R.id.adTitle;
      TextView adTitle = rootView.findViewById(id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.cdAdContainer;
      CardView cdAdContainer = rootView.findViewById(id);
      if (cdAdContainer == null) {
        break missingId;
      }

      id = R.id.flTag;
      FrameLayout flTag = rootView.findViewById(id);
      if (flTag == null) {
        break missingId;
      }

      id = R.id.imgAdBanner;
      ImageView imgAdBanner = rootView.findViewById(id);
      if (imgAdBanner == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, so the layout's root must be that type, or a
      // ClassCastException is thrown.
      return new LayoutThemeListAdCustomStyleBinding((RelativeLayout) rootView, adClose, adContainer,
          adDes, adTag, adTitle, cdAdContainer, flTag, imgAdBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

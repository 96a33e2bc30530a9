/*
 * Binds the fragment_img_sticker layout, whose root is a FrameLayout holding an app bar, a banner
 * image, a refresh layout, a custom tab layout and a ViewPager2. inflate builds the tree from the
 * app's R class and passes it to bind. bind looks up the five children in field order and returns
 * the holder only when all are present. The first missing id aborts the lookup and is reported by
 * resource name in a NullPointerException.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout;

import unnamed.StringDecoder;

public final class FragmentImgStickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final SmartRefreshLayout srlImgSticker;

  @NonNull
  public final MinAbleTabLayout tbCategory;

  @NonNull
  public final ViewPager2 vpCategory;

  private FragmentImgStickerBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView ivBanner,
      @NonNull SmartRefreshLayout srlImgSticker, @NonNull MinAbleTabLayout tbCategory,
      @NonNull ViewPager2 vpCategory) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ivBanner = ivBanner;
    this.srlImgSticker = srlImgSticker;
    this.tbCategory = tbCategory;
    this.vpCategory = vpCategory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImgStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImgStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, and the parent only supplies layout params for it.
    View root = inflater.inflate(R.layout.fragment_img_sticker, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws a NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImgStickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // appBarLayout is resolved through the app's R class, and the four ids after it come from
      // com.funshow.effect's R class.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.ivBanner;
      ImageView ivBanner = rootView.findViewById(id);
      if (ivBanner == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.srlImgSticker;
      SmartRefreshLayout srlImgSticker = rootView.findViewById(id);
      if (srlImgSticker == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.tbCategory;
      MinAbleTabLayout tbCategory = rootView.findViewById(id);
      if (tbCategory == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.vpCategory;
      ViewPager2 vpCategory = rootView.findViewById(id);
      if (vpCategory == null) {
        break missingId;
      }

      // Unlike most bindings here, this one casts the root to FrameLayout, so a root of any other
      // type throws a ClassCastException.
      return new FragmentImgStickerBinding((FrameLayout) rootView, appBarLayout, ivBanner,
          srlImgSticker, tbCategory, vpCategory);
    }
    // Only a break reaches this line, so id names the first child that findViewById did not
    // return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

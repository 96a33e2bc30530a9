/*
 * Binds a full-screen ad layout whose FrameLayout root holds an ad container and a linear launch
 * area. inflate creates the view and passes it to bind, which looks up the two children in order
 * and builds the binding. If either child is missing, bind instead throws a NullPointerException
 * carrying that child's resource name.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class LayoutAdFullScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flAdRoot;

  @NonNull
  public final LinearLayout llLaunchAd;

  /**
   * Reached only from bind after both lookups return views, so flAdRoot and llLaunchAd are never
   * null.
   */
  private LayoutAdFullScreenBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flAdRoot, @NonNull LinearLayout llLaunchAd) {
    this.rootView = rootView;
    this.flAdRoot = flAdRoot;
    this.llLaunchAd = llLaunchAd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params. Attaching is left to the addView call,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_ad_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdFullScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // flAdRoot is checked first. If both children are missing, the exception names flAdRoot and
      // the second lookup never runs.
      id = R.id.flAdRoot;
      FrameLayout flAdRoot = rootView.findViewById(id);
      if (flAdRoot == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.llLaunchAd;
      LinearLayout llLaunchAd = rootView.findViewById(id);
      if (llLaunchAd == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so passing a view of any other type throws
      // ClassCastException before the binding exists.
      return new LayoutAdFullScreenBinding((FrameLayout) rootView, flAdRoot, llLaunchAd);
    }
    // id still holds the value of the lookup that failed, and getResourceName turns it into the
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}

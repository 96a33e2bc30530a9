/*
 * Binds the activity_main layout so callers get typed, non-null references to its root and five
 * child views. inflate creates the tree and passes its root to bind; bind alone serves roots
 * inflated elsewhere. bind checks the children in declaration order and throws a
 * NullPointerException naming the first one it cannot find. mainLayout needs no lookup, because it
 * is the root itself. Most ids come from the imported R class, and only the layout id comes from
 * the app's own R.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.funshow.effect.R;
import com.google.android.material.tabs.TabLayout;

import unnamed.StringDecoder;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgChangeHairHint;

  @NonNull
  public final LinearLayout llChangeHair;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View vChangeHair;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; bind is the only caller and passes the same root object as both rootView and
   * mainLayout.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgChangeHairHint, @NonNull LinearLayout llChangeHair,
      @NonNull ConstraintLayout mainLayout, @NonNull TabLayout tabLayout,
      @NonNull View vChangeHair, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.imgChangeHairHint = imgChangeHairHint;
    this.llChangeHair = llChangeHair;
    this.mainLayout = mainLayout;
    this.tabLayout = tabLayout;
    this.vChangeHair = vChangeHair;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attachment, when requested, happens through addView just
    // after.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any null lookup breaks to the lines after it, with id still holding the
    // failing view's id.
    missingId: {
      id = R.id.imgChangeHairHint;
      ImageView imgChangeHairHint = rootView.findViewById(R.id.imgChangeHairHint);
      if (imgChangeHairHint == null) {
        break missingId;
      }

      id = R.id.llChangeHair;
      LinearLayout llChangeHair = rootView.findViewById(R.id.llChangeHair);
      if (llChangeHair == null) {
        break missingId;
      }

      // mainLayout is the root cast to ConstraintLayout, not a child, so it has no id check.
      // getRoot() and mainLayout return the same object.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vChangeHair;
      // Typed as plain View, so any view class under this id is accepted.
      View vChangeHair = rootView.findViewById(R.id.vChangeHair);
      if (vChangeHair == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all five child lookups succeeded.
      return new ActivityMainBinding((ConstraintLayout) rootView, imgChangeHairHint, llChangeHair,
          mainLayout, tabLayout, vChangeHair, viewPager);
    }
    // The resource name has the form "package:type/entry". For example, a missing viewPager yields
    // a name ending in "id/viewPager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

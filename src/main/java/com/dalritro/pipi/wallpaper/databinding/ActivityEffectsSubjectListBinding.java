/*
 * Binds the effects subject list layout: an AppBarLayout, a FrameLayout container, a back image
 * and a banner image under a ConstraintLayout root. inflate produces the view tree and delegates
 * to bind, which requires all four ids to resolve before it returns a holder. The first id that
 * does not resolve ends binding with an exception carrying its resource name.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ActivityEffectsSubjectListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView ivBanner;

  private ActivityEffectsSubjectListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout flContainer,
      @NonNull ImageView imgBack, @NonNull ImageView ivBanner) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.flContainer = flContainer;
    this.imgBack = imgBack;
    this.ivBanner = ivBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEffectsSubjectListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEffectsSubjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root itself rather than the parent,
    // and the addView below is what attaches it.
    View root = inflater.inflate(R.layout.activity_effects_subject_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEffectsSubjectListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each sets id first so the error path can name whichever one
    // broke out.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      // The imgBack and ivBanner ids come from the other R class, while appBarLayout and
      // flContainer use the imported one.
      id = com.funshow.effect.R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.ivBanner;
      ImageView ivBanner = rootView.findViewById(id);
      if (ivBanner == null) {
        break missingId;
      }

      return new ActivityEffectsSubjectListBinding((ConstraintLayout) rootView, appBarLayout,
          flContainer, imgBack, ivBanner);
    }
    // If flContainer is missing, for example, id holds R.id.flContainer and getResourceName
    // returns its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

/*
 * Binds the fragment_change_face layout, which holds a container frame and two image views under a
 * ConstraintLayout root. The one-argument inflate delegates to the three-argument form with no
 * parent, which inflates the layout and passes the root to bind. bind resolves the three children
 * in order, builds the holder only when all of them are found, and otherwise throws with the
 * resource name of the first missing id.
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

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class FragmentChangeFaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView imgGrantVip;

  @NonNull
  public final ImageView imgTag;

  private FragmentChangeFaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull ImageView imgGrantVip,
      @NonNull ImageView imgTag) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.imgGrantVip = imgGrantVip;
    this.imgTag = imgTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_change_face, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true. The root is added here because it was
      // inflated unattached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeFaceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // flContainer's id comes from the app's R class, and the two image ids below come from
      // com.funshow.effect's R class.
      id = R.id.flContainer;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.imgGrantVip;
      ImageView imgGrantVip = rootView.findViewById(id);
      if (imgGrantVip == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.imgTag;
      ImageView imgTag = rootView.findViewById(id);
      if (imgTag == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a ConstraintLayout.
      return new FragmentChangeFaceBinding((ConstraintLayout) rootView, flContainer, imgGrantVip,
          imgTag);
    }
    // id still holds the failed lookup's id when control gets here, and its resource name ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

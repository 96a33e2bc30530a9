/*
 * Wraps the inflated cartoon-change detail layout and exposes its ConstraintLayout root plus four
 * child views as final fields. Both inflate overloads end in bind, and bind can also be called on
 * a view tree that is already inflated. bind looks up each child by id in a fixed order and builds
 * the holder only if all four are found; otherwise it throws with the missing view's resource
 * name.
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

import com.funshow.effect.R;

import unnamed.StringDecoder;

public final class ActivityCartoonChangeDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView ivSet;

  @NonNull
  public final TextView title;

  private ActivityCartoonChangeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBg, @NonNull ImageView ivClose, @NonNull TextView ivSet,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivSet = ivSet;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCartoonChangeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: there is no parent, so no container layout params are applied and nothing
    // is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCartoonChangeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for that
    // parent without adding the view, and the view is added below only when asked. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_cartoon_change_detail,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCartoonChangeDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A null result breaks out of the labeled block
    // and skips the constructor, so id names the first missing view; for example, if ivBg and
    // ivClose exist but ivSet does not, id ends as R.id.ivSet.
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivSet;
      TextView ivSet = rootView.findViewById(id);
      if (ivSet == null) {
        break missingId;
      }

      // title's id comes from the fully qualified app R class, while the other three ids come from
      // the imported R class.
      id = com.dalritro.pipi.wallpaper.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new ActivityCartoonChangeDetailBinding((ConstraintLayout) rootView, ivBg, ivClose,
          ivSet, title);
    }
    // This line is reached only through a break; getResourceName turns the failing int id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

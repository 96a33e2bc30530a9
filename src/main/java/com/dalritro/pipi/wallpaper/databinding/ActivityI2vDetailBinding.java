/*
 * View binding for the activity_i2v_detail layout. inflate builds the view tree, and bind finds
 * the four child views by id, returning a binding that holds them together with the root
 * LinearLayout.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unnamed.StringDecoder;

public final class ActivityI2vDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView btnMake;

  private ActivityI2vDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivThumb, @NonNull TextView tvName, @NonNull TextView btnMake) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivThumb = ivThumb;
    this.tvName = tvName;
    this.btnMake = btnMake;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityI2vDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater does not apply the root's layout parameters from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so the result is the layout's own
    // root. Passing true with a null parent throws.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_i2v_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityI2vDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the view that is missing.
    int id;
    // Each id is stored before its lookup, so on a break it names the first missing view. The
    // order of the checks decides which view is reported.
    missingId: {
      id = com.dalritro.pipi.wallpaper.R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.iv_thumb;
      ImageView ivThumb = rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.btn_make;
      TextView btnMake = rootView.findViewById(id);
      if (btnMake == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityI2vDetailBinding((LinearLayout) rootView, ivBack, ivThumb, tvName, btnMake);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException message ends with the resource name of the missing id.
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

/*
 * Binds a layout whose root is a FrameLayout with a single image; both inflate overloads end in
 * bind, which exposes that image as a field after one lookup or throws with the id's resource name
 * if it is absent.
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

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemActivityI2vResultShareMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivMediaLogo;

  private ItemActivityI2vResultShareMediaBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivMediaLogo) {
    this.rootView = rootView;
    this.ivMediaLogo = ivMediaLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityI2vResultShareMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no container to build layout params for the root from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityI2vResultShareMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_activity_i2v_result_share_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityI2vResultShareMediaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_media_logo;
      ImageView ivMediaLogo = rootView.findViewById(id);
      if (ivMediaLogo == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; if bind is handed some other
      // view, this line throws ClassCastException instead of the NullPointerException below.
      return new ItemActivityI2vResultShareMediaBinding((FrameLayout) rootView, ivMediaLogo);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message reads
    // like the id in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

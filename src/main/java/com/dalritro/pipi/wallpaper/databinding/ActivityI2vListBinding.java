/*
 * Holds typed references to three views of the activity_i2v_list layout, whose root is a
 * LinearLayout. Both inflate overloads inflate that layout and pass the root to bind. bind looks
 * each view up by id in a fixed order. It either builds the holder or throws a
 * NullPointerException that ends with the name of the first id it could not find. Every field is
 * final, so a holder never changes after bind returns.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.drake.brv.PageRefreshLayout;

import unnamed.StringDecoder;

public final class ActivityI2vListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final PageRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  private ActivityI2vListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull PageRefreshLayout refreshLayout, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityI2vListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false still lets the parent supply layout params
    // for the root; the root is added to the parent with addView only when the caller asks for it.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_i2v_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityI2vListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the view that is missing.
    int id;
    // id is reassigned before each lookup, so the lookup order decides which id is reported when
    // several are absent: with both iv_back and rv_list gone, only iv_back is named.
    missingId: {
      id = com.dalritro.pipi.wallpaper.R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.refresh_layout;
      PageRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type fails here with
      // a ClassCastException rather than the missing-view error.
      return new ActivityI2vListBinding((LinearLayout) rootView, ivBack, refreshLayout, rvList);
    }
    // getResourceName turns the numeric id into its resource name, so the exception names the
    // missing view instead of giving an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

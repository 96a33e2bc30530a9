/*
 * Binds the fragment_last_name_avatar_list layout, which has a paging refresh layout and a
 * RecyclerView under a FrameLayout root. inflate builds the tree and passes it to bind, which
 * looks up both children through the app's own R class. The refresh layout is checked before the
 * list, and the first one missing is reported by resource name in a NullPointerException.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.drake.brv.PageRefreshLayout;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class FragmentLastNameAvatarListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PageRefreshLayout pageLayout;

  @NonNull
  public final RecyclerView rvList;

  private FragmentLastNameAvatarListBinding(@NonNull FrameLayout rootView,
      @NonNull PageRefreshLayout pageLayout, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.pageLayout = pageLayout;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_last_name_avatar_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLastNameAvatarListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The field is named pageLayout but the id it binds is page, so a rename in the layout has
      // to change this id, not the field name.
      id = R.id.page;
      PageRefreshLayout pageLayout = rootView.findViewById(id);
      if (pageLayout == null) {
        break missingId;
      }

      // This id is rv_list, not rvList, so it must match the layout's id exactly.
      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root, not a ConstraintLayout as in several other bindings
      // here.
      return new FragmentLastNameAvatarListBinding((FrameLayout) rootView, pageLayout, rvList);
    }
    // id holds whichever of page or rv_list failed to resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

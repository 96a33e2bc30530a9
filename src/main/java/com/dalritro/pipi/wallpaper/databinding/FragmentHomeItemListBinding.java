/*
 * Binds the fragment_home_item_list layout, which holds a RecyclerView and a SmartRefreshLayout
 * under a ConstraintLayout root. inflate uses the app's R class for the layout and then calls
 * bind. bind resolves both ids through the imported com.funshow.effect R class, checking the list
 * first and then the refresh layout. If either is absent, it throws a NullPointerException
 * carrying that id's resource name.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.funshow.effect.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.StringDecoder;

public final class FragmentHomeItemListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listHomeTab;

  @NonNull
  public final SmartRefreshLayout srlHomeTab;

  private FragmentHomeItemListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listHomeTab, @NonNull SmartRefreshLayout srlHomeTab) {
    this.rootView = rootView;
    this.listHomeTab = listHomeTab;
    this.srlHomeTab = srlHomeTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout name is qualified with the app's R class because the unqualified R here is
    // com.funshow.effect's.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.fragment_home_item_list, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeItemListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.listHomeTab;
      RecyclerView listHomeTab = rootView.findViewById(id);
      if (listHomeTab == null) {
        break missingId;
      }

      id = R.id.srlHomeTab;
      SmartRefreshLayout srlHomeTab = rootView.findViewById(id);
      if (srlHomeTab == null) {
        break missingId;
      }

      // The holder is built only after both lookups succeed, and the cast requires a
      // ConstraintLayout root.
      return new FragmentHomeItemListBinding((ConstraintLayout) rootView, listHomeTab, srlHomeTab);
    }
    // id is the one whose lookup returned null, and it is turned into a full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

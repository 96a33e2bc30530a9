/*
 * Binds the views of the activity_last_name_avatar_list layout into typed final fields, so callers
 * can reach them without repeating lookups. Callers either call inflate, which builds the view
 * tree and passes its root to bind, or call bind directly with a root inflated elsewhere. bind
 * looks up six child views by id in a fixed order and builds the binding only when every one is
 * found. The first missing view stops binding with a NullPointerException that names its id. The
 * root must be a ConstraintLayout, because bind casts it.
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
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ActivityLastNameAvatarListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fcvSingleTab;

  @NonNull
  public final Group groupMultiTabs;

  @NonNull
  public final ImageView ivBtnBack;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vp2List;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityLastNameAvatarListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fcvSingleTab, @NonNull Group groupMultiTabs,
      @NonNull ImageView ivBtnBack, @NonNull TabLayout tabLayout, @NonNull TextView tvTitle,
      @NonNull ViewPager2 vp2List) {
    this.rootView = rootView;
    this.fcvSingleTab = fcvSingleTab;
    this.groupMultiTabs = groupMultiTabs;
    this.ivBtnBack = ivBtnBack;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
    this.vp2List = vp2List;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and adds the view by hand below, so parent only supplies layout
    // params during inflation.
    View root = inflater.inflate(R.layout.activity_last_name_avatar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLastNameAvatarListBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out to the code after the block, which reports
    // whatever id was stored last.
    missingId: {
      id = R.id.fcv_single_tab;
      FragmentContainerView fcvSingleTab = rootView.findViewById(R.id.fcv_single_tab);
      if (fcvSingleTab == null) {
        break missingId;
      }

      id = R.id.group_multi_tabs;
      Group groupMultiTabs = rootView.findViewById(R.id.group_multi_tabs);
      if (groupMultiTabs == null) {
        break missingId;
      }

      id = R.id.iv_btn_back;
      ImageView ivBtnBack = rootView.findViewById(R.id.iv_btn_back);
      if (ivBtnBack == null) {
        break missingId;
      }

      // The tabLayout id comes from the imported R class of another package, not from this app's
      // R.
      id = com.funshow.effect.R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(com.funshow.effect.R.id.tabLayout);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp2_list;
      ViewPager2 vp2List = rootView.findViewById(R.id.vp2_list);
      if (vp2List == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ActivityLastNameAvatarListBinding((ConstraintLayout) rootView, fcvSingleTab,
          groupMultiTabs, ivBtnBack, tabLayout, tvTitle, vp2List);
    }
    // getResourceName turns the int id into "package:type/entry" form. For example, a missing
    // vp2_list gives a name ending in "id/vp2_list", which is appended to StringDecoder's output
    // to form the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

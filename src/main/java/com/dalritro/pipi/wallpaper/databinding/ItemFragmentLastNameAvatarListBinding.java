/*
 * Binds item_fragment_last_name_avatar_list, a ConstraintLayout root also exposed as
 * containerLayout, with a cover image, a VIP tag image and a BLTextView button. Both inflate
 * overloads funnel into bind, which resolves iv_cover, iv_vip_tag and tv_btn_make_same in that
 * order. bind returns a binding only when all three are present; otherwise it throws with the
 * resource name of the first missing one.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLTextView;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemFragmentLastNameAvatarListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView vipTagImage;

  @NonNull
  public final BLTextView makeSameButton;

  private ItemFragmentLastNameAvatarListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull ImageView coverImage,
      @NonNull ImageView vipTagImage, @NonNull BLTextView makeSameButton) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.coverImage = coverImage;
    this.vipTagImage = vipTagImage;
    this.makeSameButton = makeSameButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left detached, and its layout_ attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set with a null parent makes the addView call below throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_fragment_last_name_avatar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentLastNameAvatarListBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception below.
    int id;
    missingId: {
      // containerLayout needs no lookup, so it is set before the block can break. A wrong root
      // type throws ClassCastException here, before the id checks.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.iv_cover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.iv_vip_tag;
      ImageView vipTagImage = rootView.findViewById(id);
      if (vipTagImage == null) {
        break missingId;
      }

      id = R.id.tv_btn_make_same;
      // The found view is cast to BLTextView at this assignment. An ordinary view under this id
      // would throw ClassCastException rather than be caught by the null check.
      BLTextView makeSameButton = rootView.findViewById(id);
      if (makeSameButton == null) {
        break missingId;
      }

      // Every child lookup has succeeded by this point, so all four fields are non-null, as their
      // annotations promise.
      return new ItemFragmentLastNameAvatarListBinding((ConstraintLayout) rootView, containerLayout,
          coverImage, vipTagImage, makeSameButton);
    }
    // For example, if iv_cover exists but iv_vip_tag does not, the block breaks at the second
    // check, id holds iv_vip_tag, and its name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}

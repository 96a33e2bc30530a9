/*
 * Binds the price row layout used for a membership list item, exposing a nested container and five
 * text views as final fields. The inflate overloads create the view and hand it to bind. bind
 * looks up the six children in a fixed order and stops at the first one missing, reporting its
 * resource name in a NullPointerException. When every lookup succeeds, a binding is built whose
 * references never change afterwards.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kwad.sdk.R;

import unnamed.StringDecoder;

public final class ItemVipListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvOriginPrice;

  @NonNull
  public final TextView tvPre;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTime;

  /**
   * This constructor is private, so bind is the only way to build an instance, and that guarantees
   * all six references were found.
   */
  private ItemVipListBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout root,
      @NonNull TextView tvOriginPrice, @NonNull TextView tvPre, @NonNull TextView tvPrice,
      @NonNull TextView tvTag, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.root = root;
    this.tvOriginPrice = tvOriginPrice;
    this.tvPre = tvPre;
    this.tvPrice = tvPrice;
    this.tvTag = tvTag;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller gets a detached root with no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent while passing attach as false lets the root get layout params
    // from the parent's type. addView below then attaches it only when asked. Because the view
    // that is returned is always the layout root, bind receives it directly.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.item_vip_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // findViewById matches the view it is called on as well as its descendants. So if the top
      // ConstraintLayout itself carries this id, root is rootView; otherwise it is a nested
      // layout.
      id = R.id.root;
      ConstraintLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      // The lookups run as root, tvOriginPrice, tvPre, tvPrice, tvTag, tvTime. If tvPre and tvTag
      // are both absent, only tvPre is reported, because the first break leaves the block with
      // that id still in place.
      id = com.funshow.effect.R.id.tvOriginPrice;
      TextView tvOriginPrice = rootView.findViewById(id);
      if (tvOriginPrice == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.tvPre;
      TextView tvPre = rootView.findViewById(id);
      if (tvPre == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.tvTag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = com.funshow.effect.R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new ItemVipListBinding((ConstraintLayout) rootView, root, tvOriginPrice, tvPre,
          tvPrice, tvTag, tvTime);
    }
    // Resolves the id held at the break into a readable name, which is added to the end of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}

/*
 * Binds the fragment_img_sticker_image layout, which has one RecyclerView under a ConstraintLayout
 * root. inflate creates the tree from the app's R layout and calls bind. bind resolves the list's
 * id through com.funshow.effect's R class and either returns the holder or throws a
 * NullPointerException naming that id.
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

import unnamed.StringDecoder;

public final class FragmentImgStickerImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvImage;

  private FragmentImgStickerImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvImage) {
    this.rootView = rootView;
    this.rvImage = rvImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImgStickerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImgStickerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is qualified with the app's R class because the imported R is
    // com.funshow.effect's.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.fragment_img_sticker_image, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImgStickerImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the view that is missing.
    int id;
    missingId: {
      id = R.id.rvImage;
      RecyclerView rvImage = rootView.findViewById(id);
      if (rvImage == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new FragmentImgStickerImageBinding((ConstraintLayout) rootView, rvImage);
    }
    // With a single lookup, id here is always rvImage's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

/*
 * Binds the add-picture item, whose whole layout is a single ImageView. No child lookup is needed,
 * so bind only rejects a null root and wraps the view. getRoot and addImage return the same
 * ImageView.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemMinePictureAddBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView addImage;

    private ItemMinePictureAddBinding(@NonNull ImageView rootView, @NonNull ImageView addImage) {
        this.rootView = rootView;
        this.addImage = addImage;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMinePictureAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMinePictureAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root of this layout is the ImageView itself. Passing the parent only gives that
        // image layout params.
        View root = inflater.inflate(R.layout.item_mine_picture_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMinePictureAddBinding bind(@NonNull View rootView) {
        // A null root throws here before any cast, despite the non-null annotation on the
        // parameter.
        if (rootView == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }

        // The layout has no children, so the root view serves as the add button image. Any click
        // or image change applied to addImage also applies to getRoot.
        ImageView addImage = (ImageView) rootView;

        return new ItemMinePictureAddBinding((ImageView) rootView, addImage);
    }
}

/*
 * Binds the saved-work list item, a CardView root with a cover image and a delete image. The
 * inflate overloads inflate the layout and delegate to bind. bind checks the cover first and then
 * the delete icon, and returns a binding only when both are found.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.funshow.effect.R;

import unnamed.StringDecoder;

public final class ItemMineWorkListBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView deleteImage;

    private ItemMineWorkListBinding(@NonNull CardView rootView, @NonNull ImageView coverImage, @NonNull ImageView deleteImage) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.deleteImage = deleteImage;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMineWorkListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMineWorkListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is taken from this package's R class. With the parent given but attach false,
        // the root gets the parent's layout params and the root itself is returned.
        View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.item_mine_work_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMineWorkListBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The cover id comes from the com.funshow.effect R class and the delete id from this
            // package's R class. Both must exist in this layout.
            id = R.id.ivCover;
            ImageView coverImage = rootView.findViewById(id);
            if (coverImage == null) {
                break missingId;
            }

            id = com.dalritro.pipi.wallpaper.R.id.ivDelete;
            ImageView deleteImage = rootView.findViewById(id);
            if (deleteImage == null) {
                break missingId;
            }

            return new ItemMineWorkListBinding((CardView) rootView, coverImage, deleteImage);
        }
        // id holds the first lookup that failed. If the cover is missing, the delete icon is never
        // looked up and the message names ivCover.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}

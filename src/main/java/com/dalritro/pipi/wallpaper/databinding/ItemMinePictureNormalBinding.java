/*
 * Binds the normal picture item, a FrameLayout root holding a delete icon, a circular picture, a
 * selection icon and a plain selection view. Both inflate overloads produce the tree from this
 * package's layout and pass its root to bind. bind looks up the four children in order, leaves on
 * the first one missing, and otherwise builds the binding. Callers reach each child through the
 * public fields.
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

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.StringDecoder;

public final class ItemMinePictureNormalBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView deleteImage;

    @NonNull
    public final CircleImageView pictureImage;

    @NonNull
    public final ImageView selectedImage;

    /**
     * This is typed as a plain View, so any view type with the vSelected id satisfies the lookup.
     */
    @NonNull
    public final View selectedView;

    private ItemMinePictureNormalBinding(@NonNull FrameLayout rootView, @NonNull ImageView deleteImage, @NonNull CircleImageView pictureImage, @NonNull ImageView selectedImage, @NonNull View selectedView) {
        this.rootView = rootView;
        this.deleteImage = deleteImage;
        this.pictureImage = pictureImage;
        this.selectedImage = selectedImage;
        this.selectedView = selectedView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMinePictureNormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMinePictureNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_mine_picture_normal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMinePictureNormalBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves the failing id behind. For example, if
        // ivDelete and ivPicture exist but ivSelected does not, id holds R.id.ivSelected and the
        // loop never checks vSelected.
        missingId:
        {
            id = R.id.ivDelete;
            ImageView deleteImage = rootView.findViewById(id);
            if (deleteImage == null) {
                break missingId;
            }

            id = R.id.ivPicture;
            // findViewById infers the CircleImageView type here. A view with this id but of
            // another class fails with a ClassCastException, not with the missing-id exception.
            CircleImageView pictureImage = rootView.findViewById(id);
            if (pictureImage == null) {
                break missingId;
            }

            id = R.id.ivSelected;
            ImageView selectedImage = rootView.findViewById(id);
            if (selectedImage == null) {
                break missingId;
            }

            id = R.id.vSelected;
            View selectedView = rootView.findViewById(id);
            if (selectedView == null) {
                break missingId;
            }

            return new ItemMinePictureNormalBinding((FrameLayout) rootView, deleteImage, pictureImage, selectedImage, selectedView);
        }
        // Only a missing child reaches this line. The exception message ends with that child's
        // full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}

/*
 * Binds the work list item for the i2v entries, a BLConstraintLayout root with a delete button, a
 * cover, a status icon and a status text. inflate builds the tree from this package's layout and
 * passes the root to bind. bind searches the four snake_case ids in order. A missing one stops the
 * search and throws with its resource name. When all four are found, they are wrapped together.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLConstraintLayout;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemMineWorkListI2vBinding implements ViewBinding {
    @NonNull
    private final BLConstraintLayout rootView;

    @NonNull
    public final ImageView deleteButton;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView statusImage;

    @NonNull
    public final TextView statusText;

    private ItemMineWorkListI2vBinding(@NonNull BLConstraintLayout rootView, @NonNull ImageView deleteButton, @NonNull ImageView coverImage, @NonNull ImageView statusImage, @NonNull TextView statusText) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.coverImage = coverImage;
        this.statusImage = statusImage;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public BLConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMineWorkListI2vBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMineWorkListI2vBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only provides layout params. Adding the root to it depends on
        // the flag check below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_mine_work_list_i2v, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMineWorkListI2vBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order is delete button, cover, status icon, then status text. For example, a
        // layout without iv_cover but with tv_status still fails on iv_cover, because the break
        // happens before tv_status is reached.
        missingId:
        {
            id = R.id.iv_btn_delete;
            ImageView deleteButton = rootView.findViewById(id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView coverImage = rootView.findViewById(id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.iv_status;
            ImageView statusImage = rootView.findViewById(id);
            if (statusImage == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView statusText = rootView.findViewById(id);
            if (statusText == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a BLConstraintLayout. Any other
            // root type throws a ClassCastException here.
            return new ItemMineWorkListI2vBinding((BLConstraintLayout) rootView, deleteButton, coverImage, statusImage, statusText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}

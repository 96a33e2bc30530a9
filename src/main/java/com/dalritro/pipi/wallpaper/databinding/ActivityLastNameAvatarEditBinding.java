/*
 * Holds typed references to the five views of the activity_last_name_avatar_edit layout, whose
 * root is a LinearLayout. The views are an avatar view, a back image, a name EditText, a preview
 * text and a save text button. Both inflate overloads inflate the layout and pass the root to
 * bind. bind looks the ids up in a fixed order and throws a NullPointerException with "Missing
 * required view with ID: " followed by the resource name of the first absent view. The fields are
 * final once bind returns.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.view.LastNameAvatarView;

public final class ActivityLastNameAvatarEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LastNameAvatarView avatarView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final TextView previewName;

  @NonNull
  public final TextView saveButton;

  private ActivityLastNameAvatarEditBinding(@NonNull LinearLayout rootView,
      @NonNull LastNameAvatarView avatarView, @NonNull ImageView backButton,
      @NonNull EditText nameEdit, @NonNull TextView previewName, @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.backButton = backButton;
    this.nameEdit = nameEdit;
    this.previewName = previewName;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLastNameAvatarEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLastNameAvatarEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root pick up the parent's layout
    // params; addView attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_last_name_avatar_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLastNameAvatarEditBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break out of the block below it holds the id
    // of the view that was null.
    int id;
    missingId: {
      // avatar_view is looked up first; a layout missing both it and save_button reports only
      // avatar_view.
      id = R.id.avatar_view;
      // The result is assigned to LastNameAvatarView, so a view with this id of another class
      // fails with a ClassCastException, not the missing-view error.
      LastNameAvatarView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.name_edit;
      EditText nameEdit = rootView.findViewById(id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.preview_name;
      TextView previewName = rootView.findViewById(id);
      if (previewName == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views; the cast also requires the
      // root to be a LinearLayout.
      return new ActivityLastNameAvatarEditBinding((LinearLayout) rootView, avatarView,
          backButton, nameEdit, previewName, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the water_record layout, so callers can reach its seven
 * TextViews without repeated lookups. Callers either use an inflate overload, which always hands
 * the new root to bind, or pass an existing root straight to bind. bind looks up each child by id
 * in a fixed order and stops at the first one that is absent, naming it in a NullPointerException.
 * Otherwise it returns an instance whose fields are final and set once.
 */
package com.dalritro.pipi.wallpaper.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.base.R;

import unnamed.StringDecoder;

public final class WaterRecordBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the very same object as
   * containerLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a looked-up child: bind casts the root view itself, so the layout's root must be a
   * LinearLayout or bind fails with ClassCastException before any id is checked.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView babyAge;

  @NonNull
  public final TextView babyHeight;

  @NonNull
  public final TextView babyName;

  @NonNull
  public final TextView babyWeight;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView diary;

  @NonNull
  public final TextView location;

  private WaterRecordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull TextView babyAge,
      @NonNull TextView babyHeight, @NonNull TextView babyName, @NonNull TextView babyWeight,
      @NonNull TextView date, @NonNull TextView diary, @NonNull TextView location) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.babyAge = babyAge;
    this.babyHeight = babyHeight;
    this.babyName = babyName;
    this.babyWeight = babyWeight;
    this.date = date;
    this.diary = diary;
    this.location = location;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  public static WaterRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaterRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater and the view is added by hand afterwards, because
    // with attachToRoot true LayoutInflater returns the parent and bind would then search the
    // wrong view.
    View root = inflater.inflate(R.layout.water_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaterRecordBinding bind(@NonNull View rootView) {
    LinearLayout containerLayout = (LinearLayout) rootView;

    // Declared outside the labeled block so that after a break it still holds the id that failed;
    // for example, if tvDate is missing, id equals R.id.tvDate when the exception is built.
    int id;
    missingId: {
      id = R.id.tvBabyAge;
      TextView babyAge = rootView.findViewById(id);
      if (babyAge == null) {
        break missingId;
      }

      id = R.id.tvBabyHeight;
      TextView babyHeight = rootView.findViewById(id);
      if (babyHeight == null) {
        break missingId;
      }

      id = R.id.tvBabyName;
      TextView babyName = rootView.findViewById(id);
      if (babyName == null) {
        break missingId;
      }

      id = R.id.tvBabyWeight;
      TextView babyWeight = rootView.findViewById(id);
      if (babyWeight == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.tvDiary;
      TextView diary = rootView.findViewById(id);
      if (diary == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view.
      return new WaterRecordBinding((LinearLayout) rootView, containerLayout, babyAge, babyHeight,
          babyName, babyWeight, date, diary, location);
    }
    // Turns the failing numeric id into its full resource name, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

/*
 * Inflates beltera_dialog_save_success and binds two child views, an ImageView under the
 * lottieView id and a TextView under tvInfo, to public fields. Both inflate overloads end in bind,
 * which checks the ids in order and either returns the binding or throws, naming the first id not
 * found. The view ids come from the imported com.funshow.effect R class, while the layout id is
 * taken by full name from the app's own R class.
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
import androidx.viewbinding.ViewBinding;

import com.funshow.effect.R;

import unnamed.StringDecoder;

public final class BelteraDialogSaveSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView animationView;

  @NonNull
  public final TextView infoText;

  private BelteraDialogSaveSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView animationView, @NonNull TextView infoText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelteraDialogSaveSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelteraDialogSaveSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root comes back for bind; attachToParent then adds it
    // by hand, which needs a non-null parent.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.beltera_dialog_save_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelteraDialogSaveSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Either both lookups succeed and the binding is returned, or a break jumps past the return to
    // the throw with id still holding the failed lookup.
    missingId: {
      id = R.id.lottieView;
      ImageView animationView = (ImageView) rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView infoText = (TextView) rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      return new BelteraDialogSaveSuccessBinding((ConstraintLayout) rootView, animationView,
          infoText);
    }
    // Reached only through a break; the resource name of the missing id ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(""
        ).concat(missingId));
  }
}

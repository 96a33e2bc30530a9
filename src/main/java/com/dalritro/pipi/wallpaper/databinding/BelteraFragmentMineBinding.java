/*
 * Inflates beltera_fragment_mine and binds five descendants: three ConstraintLayout containers, an
 * ImageView and a CaseNumberTextView. inflate always inflates detached, adds the root to parent
 * only when asked, and hands the root to bind. bind looks the ids up in declaration order and
 * throws at the first one missing. The root must also be a ConstraintLayout, which getRoot
 * returns.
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

import com.brimelor.wallpaper.base.custom.CaseNumberTextView;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class BelteraFragmentMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under csl_feedback. Field names differ from the ids (for example, csl_privacy_agreement
   * maps to privacyLayout), so trace layout changes by id.
   */
  @NonNull
  public final ConstraintLayout feedbackLayout;

  @NonNull
  public final ConstraintLayout privacyLayout;

  @NonNull
  public final ConstraintLayout userAgreementLayout;

  @NonNull
  public final ImageView appIcon;

  /**
   * The cast in bind requires the view under tv_case_number to be a CaseNumberTextView or a
   * subclass.
   */
  @NonNull
  public final CaseNumberTextView caseNumberText;

  private BelteraFragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout feedbackLayout, @NonNull ConstraintLayout privacyLayout,
      @NonNull ConstraintLayout userAgreementLayout, @NonNull ImageView appIcon,
      @NonNull CaseNumberTextView caseNumberText) {
    this.rootView = rootView;
    this.feedbackLayout = feedbackLayout;
    this.privacyLayout = privacyLayout;
    this.userAgreementLayout = userAgreementLayout;
    this.appIcon = appIcon;
    this.caseNumberText = caseNumberText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelteraFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelteraFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives layout params from parent while returning this
    // layout's root; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.beltera_fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelteraFragmentMineBinding bind(@NonNull View rootView) {
    int id;
    // Example: if iv_app_icon is absent, the three container lookups succeed, id is then set to
    // R.id.iv_app_icon, that lookup returns null, and the break carries that id to the throw, so
    // tv_case_number is never checked.
    missingId: {
      id = R.id.csl_feedback;
      ConstraintLayout feedbackLayout = (ConstraintLayout) rootView.findViewById(id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.csl_privacy_agreement;
      ConstraintLayout privacyLayout = (ConstraintLayout) rootView.findViewById(id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.csl_user_agreement;
      ConstraintLayout userAgreementLayout = (ConstraintLayout) rootView.findViewById(id);
      if (userAgreementLayout == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      ImageView appIcon = (ImageView) rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.tv_case_number;
      CaseNumberTextView caseNumberText = (CaseNumberTextView) rootView.findViewById(id);
      if (caseNumberText == null) {
        break missingId;
      }

      return new BelteraFragmentMineBinding((ConstraintLayout) rootView, feedbackLayout,
          privacyLayout, userAgreementLayout, appIcon, caseNumberText);
    }
    // The exception message ends with the resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(""
        ).concat(missingId));
  }
}

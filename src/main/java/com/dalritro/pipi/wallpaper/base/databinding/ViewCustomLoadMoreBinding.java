/*
 * Binds the view_custom_load_more layout, which holds four state containers (complete, end, fail
 * and loading) plus a progress bar and two text views, all under a FrameLayout root. Both inflate
 * overloads end in bind, which finds each of the seven children by id exactly once. bind returns a
 * holder only when all seven are found; the first missing id stops the lookups and is named in a
 * thrown NullPointerException. Callers then reach any state view through a field and never search
 * the hierarchy again.
 */
package com.dalritro.pipi.wallpaper.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.base.R;

import unnamed.StringDecoder;

/**
 * 加载更多状态页
 */
public final class ViewCustomLoadMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * The four state containers are held at once; this class changes none of their visibility, so
   * showing one state and hiding the others is left to the caller.
   */
  @NonNull
  public final FrameLayout completeView;

  @NonNull
  public final FrameLayout endView;

  @NonNull
  public final FrameLayout failView;

  @NonNull
  public final LinearLayout loadingView;

  /**
   * findViewById searches the whole hierarchy under the root, so this view and the two text views
   * need not be direct children of the root.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView promptText;

  /**
   * Private, so the only source of instances is bind, which passes eight views it has already
   * checked for null.
   */
  private ViewCustomLoadMoreBinding(@NonNull FrameLayout root, @NonNull FrameLayout completeView,
      @NonNull FrameLayout endView, @NonNull FrameLayout failView,
      @NonNull LinearLayout loadingView, @NonNull ProgressBar progressBar,
      @NonNull TextView loadingText, @NonNull TextView promptText) {
    this.root = root;
    this.completeView = completeView;
    this.endView = endView;
    this.failView = failView;
    this.loadingView = loadingView;
    this.progressBar = progressBar;
    this.loadingText = loadingText;
    this.promptText = promptText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewCustomLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params are generated for the root, so the caller must set them
    // when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind gets the inflated root; the parent is passed only so the root's
    // layout params are built for it.
    View root = inflater.inflate(R.layout.view_custom_load_more, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomLoadMoreBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Seven lookups in a fixed order. For example, if the three frame containers are found but
      // load_more_loading_view is not, the block exits there; loading_progress, loading_text and
      // tv_prompt are never searched, and load_more_loading_view is the id reported.
      id = R.id.load_more_load_complete_view;
      FrameLayout completeView = rootView.findViewById(id);
      if (completeView == null) {
        break missingId;
      }

      id = R.id.load_more_load_end_view;
      FrameLayout endView = rootView.findViewById(id);
      if (endView == null) {
        break missingId;
      }

      id = R.id.load_more_load_fail_view;
      FrameLayout failView = rootView.findViewById(id);
      if (failView == null) {
        break missingId;
      }

      id = R.id.load_more_loading_view;
      LinearLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView promptText = rootView.findViewById(id);
      if (promptText == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root element is a FrameLayout.
      return new ViewCustomLoadMoreBinding((FrameLayout) rootView, completeView, endView, failView,
          loadingView, progressBar, loadingText, promptText);
    }
    // id still holds the lookup that failed, because every successful lookup is followed by a
    // reassignment before the next one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}

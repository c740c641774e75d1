/*
 * Holds typed references to a full-screen error layout: bind looks up the title, subtitle and
 * retry button children in that order and stops at the first absent one, and the instance keeps
 * them with the root.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.R;

/**
 * Binds view_fullscreen_error.xml: a LinearLayout root holding title, subTitle, retryButton.
 */
public final class ViewFullscreenErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subTitle;

  /**
   * The only child typed as Button; the other two fields are TextViews.
   */
  @NonNull
  public final Button retryButton;

  private ViewFullscreenErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView subTitle, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.title = title;
    this.subTitle = subTitle;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFullscreenErrorBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the exception below reports which id was missing. For example,
    // if title exists but sub_title does not, the message names sub_title.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast still throws ClassCastException
      // for a root that is not a LinearLayout.
      return new ViewFullscreenErrorBinding((LinearLayout) rootView, title, subTitle, retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

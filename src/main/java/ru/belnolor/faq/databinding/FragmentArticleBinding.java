/*
 * Binds the FAQ article layout under a LinearLayout root. bind looks up the toolbar, the progress
 * bar and the text view by id, in that order, and stops at the first one missing. A missing view
 * becomes a NullPointerException carrying its resource name, so no partly filled binding is ever
 * returned. getRoot returns the root exactly as bind received it, after the cast.
 */
package ru.belnolor.faq.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.toolbar.DeliToolbar;
import ru.belnolor.faq.R;

/**
 * Binds the FAQ article screen: toolbar, progress and the article text; every field is non-null
 * once bind returns.
 */
public final class FragmentArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DeliToolbar toolbar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView text;

  private FragmentArticleBinding(@NonNull LinearLayout rootView, @NonNull DeliToolbar toolbar,
      @NonNull ProgressBar progress, @NonNull TextView text) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progress = progress;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.toolbar;
      DeliToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast only after the three lookups succeed, so a root that is not a
      // LinearLayout fails here with a ClassCastException.
      return new FragmentArticleBinding((LinearLayout) rootView, toolbar, progress, text);
    }
    // Resources.getResourceName throws its own exception if the id is not found in the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

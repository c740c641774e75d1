/*
 * Resolves a FrameLayout-rooted layout into typed fields: its three children, bound by ids b, c
 * and d, are found once by bind and kept as fields.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.R;

/**
 * Binds C.xml: a FrameLayout root holding b, c, d.
 */
public final class ViewGalleryImageContainerBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout, so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar b;

  @NonNull
  public final ImageView c;

  @NonNull
  public final ImageView d;

  private ViewGalleryImageContainerBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar b, @NonNull ImageView c, @NonNull ImageView d) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGalleryImageContainerBinding bind(@NonNull View rootView) {
    // Holds whichever id was just tried. A break leaves it at the first one not found, and that
    // id's resource name goes into the exception.
    int id;
    missingId: {
      id = R.id.b;
      ProgressBar b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      ImageView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      ImageView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      // All three children exist at this point; the cast still throws ClassCastException if the
      // root is a different view type.
      return new ViewGalleryImageContainerBinding((FrameLayout) rootView, b, c, d);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

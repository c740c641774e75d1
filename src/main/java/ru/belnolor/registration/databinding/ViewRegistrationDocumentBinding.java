/*
 * Binds a FrameLayout root with five children, each found by its own id and stored as a typed
 * public field: a LinearLayout, two ImageViews, a ProgressBar and a TextView. bind checks them in
 * field order and throws for the first absent one. Otherwise it returns a binding in which all
 * five are non-null.
 */
package ru.belnolor.registration.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.registration.R;

/**
 * Binds q.xml: a FrameLayout root holding g, d, b, c, h.
 */
public final class ViewRegistrationDocumentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout g;

  @NonNull
  public final ImageView d;

  @NonNull
  public final ProgressBar b;

  @NonNull
  public final TextView c;

  @NonNull
  public final ImageView h;

  private ViewRegistrationDocumentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout g, @NonNull ImageView d, @NonNull ProgressBar b, @NonNull TextView c, @NonNull ImageView h) {
    this.rootView = rootView;
    this.g = g;
    this.d = d;
    this.b = b;
    this.c = c;
    this.h = h;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRegistrationDocumentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.g;
      LinearLayout g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      // d and h are both ImageView, so a layout that swaps their ids would still bind without
      // error; only the ids keep them apart.
      id = R.id.d;
      ImageView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.b;
      ProgressBar b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.h;
      ImageView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      return new ViewRegistrationDocumentBinding((FrameLayout) rootView, g, d, b, c, h);
    }
    // id holds the last id assigned before the break. With g and d present and b absent, that is
    // R.id.b.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

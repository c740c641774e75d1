/*
 * Holds typed references to a LinearLayout root and three views under it: d, an EditText; b, an
 * ImageView; and c, a TextView. bind looks them up as d, b, c. It returns a binding only when all
 * three exist, and otherwise throws a NullPointerException naming the first one missing.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.R;

/**
 * Binds w.xml: a LinearLayout root holding d, b, c.
 */
public final class ViewDelikitInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText d;

  @NonNull
  public final ImageView b;

  @NonNull
  public final TextView c;

  private ViewDelikitInputBinding(@NonNull LinearLayout rootView, @NonNull EditText d, @NonNull ImageView b, @NonNull TextView c) {
    this.rootView = rootView;
    this.d = d;
    this.b = b;
    this.c = c;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelikitInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search order is d, then b, then c, which is not the field declaration order. If b and
      // c are both missing, the message names b.
      id = R.id.d;
      EditText d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.b;
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here. A root of another type fails with
      // ClassCastException after the three lookups have already succeeded.
      return new ViewDelikitInputBinding((LinearLayout) rootView, d, b, c);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

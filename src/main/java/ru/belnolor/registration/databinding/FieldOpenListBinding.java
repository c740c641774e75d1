/*
 * Collects four children of a LinearLayout row into public final fields: two TextViews, an
 * ImageView and a plain View. bind looks them up in field order and stops at the first one that is
 * absent. A layout lacking several of them therefore reports only the earliest.
 */
package ru.belnolor.registration.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.registration.R;

/**
 * Binds registration_e.xml: a LinearLayout root holding title, value, helpButton, divider.
 */
public final class FieldOpenListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  @NonNull
  public final ImageView helpButton;

  @NonNull
  public final View divider;

  private FieldOpenListBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView value, @NonNull ImageView helpButton, @NonNull View divider) {
    this.rootView = rootView;
    this.title = title;
    this.value = value;
    this.helpButton = helpButton;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldOpenListBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, after a break, it names exactly the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.help_button;
      ImageView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded, so none of the fields can be null.
      return new FieldOpenListBinding((LinearLayout) rootView, title, value, helpButton, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives each child of a LinearLayout row a typed public field: two TextViews, a SwitchCompat, an
 * ImageView and a plain View. bind runs five lookups in a fixed order. It either builds the
 * binding with all of them or throws for the first absent id. The constructor is private, so bind
 * is the only way to get an instance.
 */
package ru.belnolor.registration.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.registration.R;

/**
 * Binds registration_f.xml: a LinearLayout root holding title, subtitle, switchView, helpButton, divider.
 */
public final class FieldSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final ImageView helpButton;

  @NonNull
  public final View divider;

  private FieldSwitchBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView subtitle, @NonNull SwitchCompat switchView, @NonNull ImageView helpButton, @NonNull View divider) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.switchView = switchView;
    this.helpButton = helpButton;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // findChildViewById is generic and returns whatever type the assignment asks for. A view
      // under this id that is not a SwitchCompat therefore fails with ClassCastException, not with
      // the missing-view message.
      id = R.id.switch_view;
      SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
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

      return new FieldSwitchBinding((LinearLayout) rootView, title, subtitle, switchView, helpButton, divider);
    }
    // Example: if title and subtitle exist but switch_view does not, id holds R.id.switch_view
    // when the break lands here, and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Links a LinearLayout root to two TextViews and two ImageViews under it. bind looks each one up
 * beneath the root and returns the filled binding only when all four exist. Otherwise it throws a
 * NullPointerException whose message ends with the resource name of the first missing child.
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
 * Binds g.xml: a LinearLayout root holding primaryText, valueText, arrow, helpInfoButton.
 */
public final class FieldTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView helpInfoButton;

  private FieldTextBinding(@NonNull LinearLayout rootView, @NonNull TextView primaryText, @NonNull TextView valueText, @NonNull ImageView arrow, @NonNull ImageView helpInfoButton) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.valueText = valueText;
    this.arrow = arrow;
    this.helpInfoButton = helpInfoButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.help_info_button;
      ImageView helpInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (helpInfoButton == null) {
        break missingId;
      }

      return new FieldTextBinding((LinearLayout) rootView, primaryText, valueText, arrow, helpInfoButton);
    }
    // getResourceName turns the numeric id into its package:type/name form, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to a ConstraintLayout root and five views under it: label and subLabel
 * TextViews, an info ImageView, a SwitchCompat and a plain divider View. bind looks them up in
 * that order and stops at the first one absent, throwing a NullPointerException with its resource
 * name. Only when all five are found does it cast the root and build the binding through the
 * private constructor.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.R;

/**
 * Binds view_deliswitch.xml: a ConstraintLayout root holding label, subLabel, info, switchView, divider.
 */
public final class ViewDeliswitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView subLabel;

  @NonNull
  public final ImageView info;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final View divider;

  private ViewDeliswitchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label, @NonNull TextView subLabel, @NonNull ImageView info, @NonNull SwitchCompat switchView, @NonNull View divider) {
    this.rootView = rootView;
    this.label = label;
    this.subLabel = subLabel;
    this.info = info;
    this.switchView = switchView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeliswitchBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups share this labeled block. Each reassigns id first, so whichever check breaks
    // out, the error path reads the ID of the view that was not found.
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.sub_label;
      TextView subLabel = ViewBindings.findChildViewById(rootView, id);
      if (subLabel == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.switch_view;
      SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      // Divider is fetched as a plain View because no subtype is needed. Any view type under this
      // ID satisfies the lookup.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // all five children were found.
      return new ViewDeliswitchBinding((ConstraintLayout) rootView, label, subLabel, info, switchView, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

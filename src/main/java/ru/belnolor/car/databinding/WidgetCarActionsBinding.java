/*
 * Wraps a FrameLayout root with one GridCarActionsView found by id. bind throws naming actionsView
 * when it is absent and otherwise returns the binding.
 */
package ru.belnolor.car.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.car.R;
import ru.belnolor.car.ui.common.view.actions.GridCarActionsView;

/**
 * Binds widget_car_actions.xml: actionsView.
 */
public final class WidgetCarActionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GridCarActionsView actionsView;

  private WidgetCarActionsBinding(@NonNull FrameLayout rootView, @NonNull GridCarActionsView actionsView) {
    this.rootView = rootView;
    this.actionsView = actionsView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCarActionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionsView;
      // The view under this id must be a GridCarActionsView or a subclass, or this assignment
      // throws ClassCastException.
      GridCarActionsView actionsView = ViewBindings.findChildViewById(rootView, id);
      if (actionsView == null) {
        break missingId;
      }

      // Casting the root to FrameLayout happens only after the child is found.
      return new WidgetCarActionsBinding((FrameLayout) rootView, actionsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

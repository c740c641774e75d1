/*
 * Wraps an inflated active dialog button row. bind finds the button child by its id under the
 * given root and keeps that button together with the root cast to FrameLayout. getRoot hands back
 * that root.
 */
package ru.belnolor.deli_components.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.deli_components.R;
import ru.belnolor.deli_ui_kit.action.DeliActionView;

/**
 * Binding of R.layout.view_item_deli_dialog_button_active: button. Binds a FrameLayout root.
 */
public final class ViewItemDeliDialogButtonActiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DeliActionView button;

  private ViewItemDeliDialogButtonActiveBinding(@NonNull FrameLayout rootView, @NonNull DeliActionView button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemDeliDialogButtonActiveBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives a failed lookup one exit: break jumps to the error path below, and
    // success returns from inside the block.
    missingId: {
      id = R.id.button;
      DeliActionView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast relies on the root being a FrameLayout; any other root type fails here with
      // ClassCastException.
      return new ViewItemDeliDialogButtonActiveBinding((FrameLayout) rootView, button);
    }
    // Reached only when no button was found. getResourceName turns the numeric id into its
    // resource name for the message, and the exception means no binding is ever built around a
    // null button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

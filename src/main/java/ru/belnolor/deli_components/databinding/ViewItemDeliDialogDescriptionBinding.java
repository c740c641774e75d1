/*
 * Wraps an inflated dialog description row. bind finds the description text view by id under the
 * given root and keeps it alongside the root cast to FrameLayout. getRoot returns that root, and
 * callers set the text through the public field.
 */
package ru.belnolor.deli_components.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.deli_components.R;

/**
 * Binding of R.layout.view_item_deli_dialog_description: description. Binds a FrameLayout root.
 */
public final class ViewItemDeliDialogDescriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView description;

  private ViewItemDeliDialogDescriptionBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView description) {
    this.rootView = rootView;
    this.description = description;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemDeliDialogDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block routes a failed lookup, via break, to one error exit; a successful lookup
    // returns from within the block.
    missingId: {
      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Building the binding casts the root to FrameLayout, so a root of another type throws
      // ClassCastException here.
      return new ViewItemDeliDialogDescriptionBinding((FrameLayout) rootView, description);
    }
    // Runs only when the description view is absent. The id is resolved to its resource name for
    // the message, and the throw keeps a null view out of the binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated dialog title row. bind finds the title text view by id under the root it
 * receives and stores it with that root cast to FrameLayout. getRoot returns the stored root.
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
 * Binding of R.layout.view_item_deli_dialog_title: title. Binds a FrameLayout root.
 */
public final class ViewItemDeliDialogTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView title;

  private ViewItemDeliDialogTitleBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemDeliDialogTitleBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends a null lookup, through break, to the single failure path below; a
    // found title returns from inside.
    missingId: {
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of any other type throws ClassCastException at
      // this point.
      return new ViewItemDeliDialogTitleBinding((FrameLayout) rootView, title);
    }
    // Only a missing title view reaches this line. The id's resource name goes into the
    // NullPointerException message, so no binding is made without a title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

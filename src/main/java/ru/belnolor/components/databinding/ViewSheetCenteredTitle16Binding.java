/*
 * Binds a sheet title layout whose FrameLayout root holds one TextView, found once by bind through
 * R.id.title.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.R;

/**
 * Binds view_sheet_centered_title_16.xml: a FrameLayout root holding title.
 */
public final class ViewSheetCenteredTitle16Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the only place an instance is built.
   */
  private ViewSheetCenteredTitle16Binding(@NonNull FrameLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSheetCenteredTitle16Binding bind(@NonNull View rootView) {
    // Only title is required, so the exception always names that id.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // ClassCastException if the root is not a FrameLayout.
      return new ViewSheetCenteredTitle16Binding((FrameLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Uses the same title id as ViewSheetCenteredTitleBinding, but each lookup is scoped to its
    // own root.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to a FrameLayout root and its one required child view b, found by bind.
 * FragmentInputFieldBinding uses it as a nested binding.
 */
package ru.belnolor.input_field.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.input_field.R;

/**
 * Binds view_input_field_bottom.xml: a FrameLayout root holding b.
 */
public final class ViewInputFieldBottomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View b;

  private ViewInputFieldBottomBinding(@NonNull FrameLayout rootView, @NonNull View b) {
    this.rootView = rootView;
    this.b = b;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputFieldBottomBinding bind(@NonNull View rootView) {
    int id;
    // A missing b leaves id set, so the message names it. A root that is not a FrameLayout fails
    // the cast with ClassCastException.
    missingId: {
      id = R.id.b;
      View b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      return new ViewInputFieldBottomBinding((FrameLayout) rootView, b);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

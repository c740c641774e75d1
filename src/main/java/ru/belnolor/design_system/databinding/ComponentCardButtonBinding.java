/*
 * Gives typed access to the four views of a card-with-button layout: a shimmer container, title
 * and subtitle texts, and a Button48 from this design system. bind() searches for them under the
 * given root in that order and stops at the first one it cannot find, throwing with its resource
 * name. Otherwise it returns a binding whose fields are all non-null. getRoot() returns the root
 * view passed to bind().
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.button_48.Button48;

/**
 * Binding of R.layout.component_card_button: container, title, subtitle, button. Binds the root of the merged layout.
 */
public final class ComponentCardButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * This is a ShimmerFrameLayout from the Shimmer library, so callers can start or stop its
   * shimmer effect through this field.
   */
  @NonNull
  public final ShimmerFrameLayout container;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final Button48 button;

  private ComponentCardButtonBinding(@NonNull View rootView, @NonNull ShimmerFrameLayout container, @NonNull AppCompatTextView title, @NonNull AppCompatTextView subtitle, @NonNull Button48 button) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
    this.button = button;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCardButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      ShimmerFrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.button;
      // The found view is assigned straight to a Button48 variable, so a view of another class
      // under this id fails with a ClassCastException.
      Button48 button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new ComponentCardButtonBinding(rootView, container, title, subtitle, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

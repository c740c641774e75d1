/*
 * Gives typed access to the text view of a notification badge. bind() looks up that one required
 * child under the view it is given and wraps both in a binding, or throws when the child is
 * absent. getRoot() then returns the same view that was passed to bind().
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;

/**
 * Binding of R.layout.component_badge_notification: badgeText. Binds the root of the merged layout.
 */
public final class ComponentBadgeNotificationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView badgeText;

  private ComponentBadgeNotificationBinding(@NonNull View rootView, @NonNull AppCompatTextView badgeText) {
    this.rootView = rootView;
    this.badgeText = badgeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentBadgeNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badge_text;
      AppCompatTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      // A null lookup leaves id set to badge_text, so the exception below names that resource in
      // its package:type/name form.
      if (badgeText == null) {
        break missingId;
      }

      return new ComponentBadgeNotificationBinding(rootView, badgeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

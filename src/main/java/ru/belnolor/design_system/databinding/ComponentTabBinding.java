/*
 * Binds a tab's title text and its badge notification view, both found under a parent view, so
 * callers can set the label and the badge without searching by id. bind checks the title first and
 * the badge second, and returns a binding only when both are found.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.badge_notification.BadgeNotification;

/**
 * Binding of R.layout.component_tab: tvTitle, tabBadge. Binds the root of the merged layout.
 */
public final class ComponentTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final BadgeNotification tabBadge;

  private ComponentTabBinding(@NonNull View rootView, @NonNull AppCompatTextView tvTitle, @NonNull BadgeNotification tabBadge) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tabBadge = tabBadge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tab_badge;
      // The badge is the BadgeNotification component, so a view with id tab_badge of any other
      // type fails the cast on assignment.
      BadgeNotification tabBadge = ViewBindings.findChildViewById(rootView, id);
      if (tabBadge == null) {
        break missingId;
      }

      return new ComponentTabBinding(rootView, tvTitle, tabBadge);
    }
    // id still holds tab_badge here if the title was found but the badge was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

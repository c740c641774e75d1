package ru.belnolor.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.badge_notification.BadgeNotification;

public final class ViewDelegateBadgeNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BadgeNotification notification;

  private ViewDelegateBadgeNotificationBinding(@NonNull FrameLayout rootView,
      @NonNull BadgeNotification notification) {
    this.rootView = rootView;
    this.notification = notification;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelegateBadgeNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.u;
      BadgeNotification notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a root that is not a FrameLayout throws
      // ClassCastException here rather than the missing-view error.
      return new ViewDelegateBadgeNotificationBinding((FrameLayout) rootView, notification);
    }
    // This line is reached only through the break above, so the name is that of the notification's
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to a FrameLayout root and three views under it: a LinearLayout badge
 * background, an ImageView icon and a TextView title. bind finds them in that order. It throws at
 * the first one that is absent, so a caller always gets either all three references or an
 * exception.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.R;

/**
 * Binds view_badge.xml: a FrameLayout root holding badgeBackground, badgeIcon, badgeTitle.
 */
public final class ViewBadgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout badgeBackground;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView badgeTitle;

  private ViewBadgeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout badgeBackground, @NonNull ImageView badgeIcon, @NonNull TextView badgeTitle) {
    this.rootView = rootView;
    this.badgeBackground = badgeBackground;
    this.badgeIcon = badgeIcon;
    this.badgeTitle = badgeTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBadgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The background is looked up first, so if it is missing, the icon and title are never
      // searched, and the error names badge_background even when those are missing too.
      id = R.id.badge_background;
      LinearLayout badgeBackground = ViewBindings.findChildViewById(rootView, id);
      if (badgeBackground == null) {
        break missingId;
      }

      id = R.id.badge_icon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.badge_title;
      TextView badgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (badgeTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only at this point, after all three lookups have
      // succeeded.
      return new ViewBadgeBinding((FrameLayout) rootView, badgeBackground, badgeIcon, badgeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

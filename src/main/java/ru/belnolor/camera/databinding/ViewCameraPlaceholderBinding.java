/*
 * Binds a placeholder layout with a title, an icon and a message. bind checks the three ids in
 * that order under the given root and returns the binding only when all three exist. The first
 * null lookup breaks out of the labeled block and ends in a NullPointerException naming that id.
 */
package ru.belnolor.camera.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.camera.R;

public final class ViewCameraPlaceholderBinding implements ViewBinding {
  /**
   * The root is kept as a plain View, so any root type is accepted.
   */
  private final View rootView;

  public final TextView titleView;

  public final AppCompatImageView iconView;

  public final TextView messageView;

  private ViewCameraPlaceholderBinding(@NonNull View rootView, @NonNull TextView titleView,
      @NonNull AppCompatImageView iconView, @NonNull TextView messageView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.iconView = iconView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // When several views are missing, only the first in title, icon, message order is reported.
      id = R.id.placeholder_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.placeholder_icon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.placeholder_message;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      return new ViewCameraPlaceholderBinding(rootView, titleView, iconView, messageView);
    }
    // The numeric id is resolved to its resource name for the message; an id unknown to the
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to a FrameLayout root and three views under it: a LinearLayout container,
 * a TextView title and an ImageView check icon. bind looks up container, title and check_icon in
 * that order, builds the binding only when all are present, and otherwise throws naming the first
 * absent ID.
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
 * Binds view_check_item.xml: a FrameLayout root holding container, title, checkIcon.
 */
public final class ViewCheckItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView checkIcon;

  private ViewCheckItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull TextView title, @NonNull ImageView checkIcon) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
    this.checkIcon = checkIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup assigns id before searching. A break from any of the three checks therefore
      // leaves id pointing at the view that was not found.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.check_icon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      return new ViewCheckItemBinding((FrameLayout) rootView, container, title, checkIcon);
    }
    // For example, if container and title are found but check_icon is not, id is R.id.check_icon
    // here, and its entry name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

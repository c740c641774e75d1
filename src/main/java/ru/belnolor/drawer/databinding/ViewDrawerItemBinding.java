/*
 * Binds a drawer row layout whose root is a LinearLayout. bind finds the content layout, icon,
 * title and badge by id under the given root and keeps them with the root in final fields. The
 * four lookups run in order, and the first one that finds nothing ends the block, so later views
 * are never searched. A missing view surfaces as a NullPointerException naming its resource.
 */
package ru.belnolor.drawer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.design_system.components.badge.ComponentBadge;
import ru.belnolor.drawer.R;

/**
 * Binds view_drawer_item.xml: a LinearLayout root holding contentLayout, icon, title, badge.
 */
public final class ViewDrawerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final ComponentBadge badge;

  private ViewDrawerItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull ImageView icon, @NonNull TextView title, @NonNull ComponentBadge badge) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.icon = icon;
    this.title = title;
    this.badge = badge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDrawerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.badge;
      ComponentBadge badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four children are found, so a root of
      // another type passes the lookups and then fails here with a ClassCastException instead of
      // the missing-view error.
      return new ViewDrawerItemBinding((LinearLayout) rootView, contentLayout, icon, title, badge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

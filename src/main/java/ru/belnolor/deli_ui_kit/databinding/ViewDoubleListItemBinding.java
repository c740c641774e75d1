/*
 * Looks up two IconListItem children and an icon view in a view holding the merged double-row
 * layout, and keeps them in final fields. bind, the only way in, checks item_left, icon and
 * item_right in that order and throws at the first one absent. getRoot returns the view given to
 * bind.
 */
package ru.belnolor.deli_ui_kit.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.deli_ui_kit.R;
import ru.belnolor.deli_ui_kit.list_item.icon.IconListItem;

/**
 * Binding of R.layout.view_double_list_item: itemLeft, icon, itemRight. Binds the root of the merged layout.
 */
public final class ViewDoubleListItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final IconListItem itemLeft;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final IconListItem itemRight;

  private ViewDoubleListItemBinding(@NonNull View rootView, @NonNull IconListItem itemLeft, @NonNull AppCompatImageView icon, @NonNull IconListItem itemRight) {
    this.rootView = rootView;
    this.itemLeft = itemLeft;
    this.icon = icon;
    this.itemRight = itemRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDoubleListItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out here to the throw with id still naming that child, so a missing
    // item_left is reported even when item_right is also absent.
    missingId: {
      id = R.id.item_left;
      IconListItem itemLeft = ViewBindings.findChildViewById(rootView, id);
      if (itemLeft == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item_right;
      IconListItem itemRight = ViewBindings.findChildViewById(rootView, id);
      if (itemRight == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed.
      return new ViewDoubleListItemBinding(rootView, itemLeft, icon, itemRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

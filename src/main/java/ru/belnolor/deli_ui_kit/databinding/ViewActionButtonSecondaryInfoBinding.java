/*
 * Gives typed access to the icon and title views of the action button's secondary info block. bind
 * finds the icon first, then the title, and throws naming the first one missing, so a returned
 * binding has both fields non-null.
 */
package ru.belnolor.deli_ui_kit.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.deli_ui_kit.R;

/**
 * Binding of R.layout.view_action_button_secondary_info: icon, title. Binds the root of the merged layout.
 */
public final class ViewActionButtonSecondaryInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  private ViewActionButtonSecondaryInfoBinding(@NonNull View rootView, @NonNull AppCompatImageView icon, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionButtonSecondaryInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break leaves it on the view that was not found.
    int id;
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded.
      return new ViewActionButtonSecondaryInfoBinding(rootView, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

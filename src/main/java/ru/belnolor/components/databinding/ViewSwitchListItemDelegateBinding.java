/*
 * Binds a layout wrapping one SwitchListItem in a FrameLayout; bind looks it up once, and the
 * instance holds it with the root.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.R;
import ru.belnolor.components.view.SwitchListItem;

/**
 * Binds view_switch_list_item_delegate.xml: a FrameLayout root holding switcherListItem.
 */
public final class ViewSwitchListItemDelegateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by R.id.switcher_list_item and never null after bind.
   */
  @NonNull
  public final SwitchListItem switcherListItem;

  /**
   * Private; bind is the sole way to create an instance.
   */
  private ViewSwitchListItemDelegateBinding(@NonNull FrameLayout rootView, @NonNull SwitchListItem switcherListItem) {
    this.rootView = rootView;
    this.switcherListItem = switcherListItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSwitchListItemDelegateBinding bind(@NonNull View rootView) {
    // With one required child, a break always leaves switcher_list_item in id for the message.
    int id;
    missingId: {
      id = R.id.switcher_list_item;
      SwitchListItem switcherListItem = ViewBindings.findChildViewById(rootView, id);
      if (switcherListItem == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ViewSwitchListItemDelegateBinding((FrameLayout) rootView, switcherListItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

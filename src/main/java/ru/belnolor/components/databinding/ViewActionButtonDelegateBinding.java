/*
 * Binds a FrameLayout root holding a single ActionButton, found under R.id.action_button. bind
 * either returns a binding with both references set or throws a NullPointerException that names
 * the missing ID.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.R;
import ru.belnolor.deli_ui_kit.button.ActionButton;

/**
 * Binds view_action_button_delegate.xml: a FrameLayout root holding actionButton.
 */
public final class ViewActionButtonDelegateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionButton actionButton;

  private ViewActionButtonDelegateBinding(@NonNull FrameLayout rootView, @NonNull ActionButton actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionButtonDelegateBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the labeled block has a single exit point. A null actionButton jumps
    // to the lines after the block, where id still equals R.id.action_button.
    missingId: {
      id = R.id.action_button;
      ActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new ViewActionButtonDelegateBinding((FrameLayout) rootView, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

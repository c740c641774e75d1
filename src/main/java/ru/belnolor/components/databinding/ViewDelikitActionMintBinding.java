/*
 * Binds a FrameLayout root with a single DeliActionView child found under R.id.action_view. bind
 * either returns a binding holding both references or throws a NullPointerException with that ID's
 * resource name.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.R;
import ru.belnolor.deli_ui_kit.action.DeliActionView;

/**
 * Binds view_delikit_action_mint.xml: a FrameLayout root holding actionView.
 */
public final class ViewDelikitActionMintBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DeliActionView actionView;

  private ViewDelikitActionMintBinding(@NonNull FrameLayout rootView, @NonNull DeliActionView actionView) {
    this.rootView = rootView;
    this.actionView = actionView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelikitActionMintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_view;
      DeliActionView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      return new ViewDelikitActionMintBinding((FrameLayout) rootView, actionView);
    }
    // At this point id can only be R.id.action_view, since there is no other lookup, so the
    // message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

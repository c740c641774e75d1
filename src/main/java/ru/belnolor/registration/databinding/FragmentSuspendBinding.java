/*
 * Gives a FrameLayout screen typed public fields for six children: a plain View, a LinearLayout,
 * an ImageView, two TextViews and a ListActionsView. bind checks them in field order and stops at
 * the first missing one, throwing with its resource name. Otherwise it builds the binding with all
 * six non-null.
 */
package ru.belnolor.registration.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.components.view.actions_group.ListActionsView;

import ru.belnolor.registration.R;

/**
 * Binds fragment_suspend.xml: a FrameLayout root holding backgroundView, content, icon, title, subtitle, actions.
 */
public final class FragmentSuspendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View backgroundView;

  /**
   * Kept as a field of its own. Its neighbours are each searched from rootView rather than from
   * this LinearLayout, so their lookups do not depend on which container holds them.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ListActionsView actions;

  private FragmentSuspendBinding(@NonNull FrameLayout rootView, @NonNull View backgroundView, @NonNull LinearLayout content, @NonNull ImageView icon, @NonNull TextView title, @NonNull TextView subtitle, @NonNull ListActionsView actions) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.content = content;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.actions = actions;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuspendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.actions;
      // Fetched as the components library's ListActionsView; a view of another type under this id
      // fails at this assignment's cast.
      ListActionsView actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      return new FragmentSuspendBinding((FrameLayout) rootView, backgroundView, content, icon, title, subtitle, actions);
    }
    // For example, with background_view and content present but icon absent, the break arrives
    // with id equal to R.id.icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

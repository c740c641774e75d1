/*
 * Binds a passive action layout, a FrameLayout root with one TextView; bind locates that TextView
 * once and stores it.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.R;

/**
 * Binds view_passive_action.xml: a FrameLayout root holding textView.
 */
public final class ViewPassiveActionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Shares the text_view id with ViewTextDelegateBinding; each lookup is scoped to the root it is
   * given, so the two layouts do not interfere.
   */
  @NonNull
  public final TextView textView;

  private ViewPassiveActionBinding(@NonNull FrameLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPassiveActionBinding bind(@NonNull View rootView) {
    // A break leaves text_view in id, which names the missing view in the message.
    int id;
    missingId: {
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // ClassCastException if the root is not a FrameLayout.
      return new ViewPassiveActionBinding((FrameLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

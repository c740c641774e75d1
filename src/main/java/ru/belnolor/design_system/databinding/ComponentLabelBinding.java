/*
 * Looks up six views beneath a supplied root (a ConstraintLayout, two image views, two text views
 * and a FrameLayout) and holds them with the root for callers that set their content. Construction
 * goes only through bind. The private constructor receives views already checked for null, so
 * every public field is non-null once an instance exists.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;

/**
 * Binding of R.layout.t: background, icon, title, counterContainer, ellipse, counter. Binds the root of the merged layout.
 */
public final class ComponentLabelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final FrameLayout counterContainer;

  @NonNull
  public final AppCompatImageView ellipse;

  @NonNull
  public final AppCompatTextView counter;

  private ComponentLabelBinding(@NonNull View rootView, @NonNull ConstraintLayout background, @NonNull AppCompatImageView icon, @NonNull AppCompatTextView title, @NonNull FrameLayout counterContainer, @NonNull AppCompatImageView ellipse, @NonNull AppCompatTextView counter) {
    this.rootView = rootView;
    this.background = background;
    this.icon = icon;
    this.title = title;
    this.counterContainer = counterContainer;
    this.ellipse = ellipse;
    this.counter = counter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentLabelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: background, icon, title, counter_container, ellipse, counter.
    // The first one that returns null ends the block, and the ones after it are never searched, so
    // the error names only the earliest gap. With icon and title present but counter_container
    // absent, the message names counter_container even if ellipse is missing too.
    missingId: {
      id = R.id.background;
      // findChildViewById is generic, and its result is cast to the declared type on assignment. A
      // view with this id but of another class therefore fails here with ClassCastException rather
      // than with the missing-view error.
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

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

      id = R.id.counter_container;
      FrameLayout counterContainer = ViewBindings.findChildViewById(rootView, id);
      if (counterContainer == null) {
        break missingId;
      }

      id = R.id.ellipse;
      AppCompatImageView ellipse = ViewBindings.findChildViewById(rootView, id);
      if (ellipse == null) {
        break missingId;
      }

      id = R.id.counter;
      AppCompatTextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      return new ComponentLabelBinding(rootView, background, icon, title, counterContainer, ellipse, counter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package ru.belnolor.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.badge.ComponentBadge;
import ru.belnolor.design_system.components.chip_64.Chip64;

public final class ViewDelegateChip64Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComponentBadge badge;

  @NonNull
  public final Chip64 chip;

  private ViewDelegateChip64Binding(@NonNull ConstraintLayout rootView,
      @NonNull ComponentBadge badge, @NonNull Chip64 chip) {
    this.rootView = rootView;
    this.badge = badge;
    this.chip = chip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelegateChip64Binding bind(@NonNull View rootView) {
    // id tracks the current lookup, so after a break the message names whichever child was missing
    // first. If the badge is absent, the chip is never looked up.
    int id;
    missingId: {
      id = R.id.t;
      ComponentBadge badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.I;
      Chip64 chip = ViewBindings.findChildViewById(rootView, id);
      if (chip == null) {
        break missingId;
      }

      // The root is cast last, so a root of another type fails with ClassCastException only after
      // both children were found.
      return new ViewDelegateChip64Binding((ConstraintLayout) rootView, badge, chip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

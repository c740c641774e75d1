package ru.belnolor.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.chip_40.Chip40;

public final class ViewDelegateChip40Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chip40 chip;

  private ViewDelegateChip40Binding(@NonNull ConstraintLayout rootView, @NonNull Chip40 chip) {
    this.rootView = rootView;
    this.chip = chip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelegateChip40Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.G;
      Chip40 chip = ViewBindings.findChildViewById(rootView, id);
      if (chip == null) {
        break missingId;
      }

      // The cast of the root follows the lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException here after the chip was found.
      return new ViewDelegateChip40Binding((ConstraintLayout) rootView, chip);
    }
    // The single break is the only way here, so id is the chip's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

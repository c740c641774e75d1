package ru.belnolor.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.chip_24.Chip24;

public final class ViewDelegateChip24Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chip24 chip;

  private ViewDelegateChip24Binding(@NonNull ConstraintLayout rootView, @NonNull Chip24 chip) {
    this.rootView = rootView;
    this.chip = chip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelegateChip24Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.E;
      Chip24 chip = ViewBindings.findChildViewById(rootView, id);
      if (chip == null) {
        break missingId;
      }

      // The cast of the root comes second, so a root that is not a ConstraintLayout fails here
      // with ClassCastException only after the chip has been found.
      return new ViewDelegateChip24Binding((ConstraintLayout) rootView, chip);
    }
    // Reached only through the break, so id is the chip's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

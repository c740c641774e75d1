package ru.belnolor.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.card_button.CardButton;

public final class ViewDelegateCardButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardButton cardButton;

  private ViewDelegateCardButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardButton cardButton) {
    this.rootView = rootView;
    this.cardButton = cardButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelegateCardButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.C;
      CardButton cardButton = ViewBindings.findChildViewById(rootView, id);
      if (cardButton == null) {
        break missingId;
      }

      // The cast runs after a successful lookup, so a root that is not a ConstraintLayout raises
      // ClassCastException here, not the missing-view exception.
      return new ViewDelegateCardButtonBinding((ConstraintLayout) rootView, cardButton);
    }
    // This line is reached only by the single break, so id names the card button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

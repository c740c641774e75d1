package ru.belnolor.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.fines_card.FinesCard;

public final class ViewDelegateCardFinesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FinesCard finesCard;

  private ViewDelegateCardFinesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FinesCard finesCard) {
    this.rootView = rootView;
    this.finesCard = finesCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelegateCardFinesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.D;
      FinesCard finesCard = ViewBindings.findChildViewById(rootView, id);
      if (finesCard == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a root of another layout type fails here with
      // ClassCastException even though the card exists.
      return new ViewDelegateCardFinesBinding((ConstraintLayout) rootView, finesCard);
    }
    // The only path here is the break above, so the name is the card's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

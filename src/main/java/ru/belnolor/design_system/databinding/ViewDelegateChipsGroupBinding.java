package ru.belnolor.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.chips_group.ChipsGroup;

public final class ViewDelegateChipsGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipsGroup chipsGroup;

  private ViewDelegateChipsGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipsGroup chipsGroup) {
    this.rootView = rootView;
    this.chipsGroup = chipsGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelegateChipsGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.N;
      ChipsGroup chipsGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipsGroup == null) {
        break missingId;
      }

      // The root is cast after the group has been found, so a root that is not a ConstraintLayout
      // fails here with ClassCastException instead of the missing-view error.
      return new ViewDelegateChipsGroupBinding((ConstraintLayout) rootView, chipsGroup);
    }
    // Only the break leads here, so id names the chips group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

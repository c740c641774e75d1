/*
 * Gives typed access to the views of the pay-parts card button row. Instances come only from bind,
 * because the constructor is private.
 */
package ru.belnolor.debt.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.debt.R;
import ru.belnolor.debt.ui.parts.view.PayPartsCardButton;

/**
 * Binds view_delegate_pay_parts_card_button.xml: a FrameLayout root holding payPartsCardButton.
 */
public final class ViewDelegatePayPartsCardButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PayPartsCardButton payPartsCardButton;

  private ViewDelegatePayPartsCardButtonBinding(@NonNull FrameLayout rootView, @NonNull PayPartsCardButton payPartsCardButton) {
    this.rootView = rootView;
    this.payPartsCardButton = payPartsCardButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelegatePayPartsCardButtonBinding bind(@NonNull View rootView) {
    // id is set before the lookup, so after the labeled block is left it still names the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.pay_parts_card_button;
      PayPartsCardButton payPartsCardButton = ViewBindings.findChildViewById(rootView, id);
      if (payPartsCardButton == null) {
        break missingId;
      }

      // The root is cast to FrameLayout without a check, so a root of another type fails here with
      // a ClassCastException.
      return new ViewDelegatePayPartsCardButtonBinding((FrameLayout) rootView, payPartsCardButton);
    }
    // The exception message carries the missing id's resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

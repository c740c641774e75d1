/*
 * Gives typed access to the nine views of a fines card. They are a Label; title, subtitle, amount,
 * discount and payment texts; a second subtitle and a description; and a Button48. bind() looks
 * each one up under the given root in declaration order and builds the binding only when all nine
 * exist. The first missing view stops the search and is named in the thrown exception, and
 * getRoot() returns the root as passed.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.button_48.Button48;
import ru.belnolor.design_system.components.label.Label;

/**
 * Binding of R.layout.component_card_fines: label, primaryTitle, primarySubTitle, amount, discount, paymentDescription, secondarySubTitle, description, button. Binds the root of the merged layout.
 */
public final class ComponentCardFinesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Label is this design system's own component, not a platform widget.
   */
  @NonNull
  public final Label label;

  @NonNull
  public final AppCompatTextView primaryTitle;

  @NonNull
  public final AppCompatTextView primarySubTitle;

  /**
   * amount and discount are plain text views. The binding holds no numbers, so formatting is left
   * to whoever sets their text.
   */
  @NonNull
  public final AppCompatTextView amount;

  @NonNull
  public final AppCompatTextView discount;

  @NonNull
  public final AppCompatTextView paymentDescription;

  @NonNull
  public final AppCompatTextView secondarySubTitle;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final Button48 button;

  private ComponentCardFinesBinding(@NonNull View rootView, @NonNull Label label, @NonNull AppCompatTextView primaryTitle, @NonNull AppCompatTextView primarySubTitle, @NonNull AppCompatTextView amount, @NonNull AppCompatTextView discount, @NonNull AppCompatTextView paymentDescription, @NonNull AppCompatTextView secondarySubTitle, @NonNull AppCompatTextView description, @NonNull Button48 button) {
    this.rootView = rootView;
    this.label = label;
    this.primaryTitle = primaryTitle;
    this.primarySubTitle = primarySubTitle;
    this.amount = amount;
    this.discount = discount;
    this.paymentDescription = paymentDescription;
    this.secondarySubTitle = secondarySubTitle;
    this.description = description;
    this.button = button;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCardFinesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The nine lookups run in a fixed order, and each stores its id first, so on a miss id names
      // the view that was absent. With label and primary_title found but primary_sub_title absent,
      // the search stops there and amount and the views after it are never looked up.
      id = R.id.label;
      Label label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.primary_title;
      AppCompatTextView primaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (primaryTitle == null) {
        break missingId;
      }

      id = R.id.primary_sub_title;
      AppCompatTextView primarySubTitle = ViewBindings.findChildViewById(rootView, id);
      if (primarySubTitle == null) {
        break missingId;
      }

      id = R.id.amount;
      AppCompatTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.discount;
      AppCompatTextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.payment_description;
      AppCompatTextView paymentDescription = ViewBindings.findChildViewById(rootView, id);
      if (paymentDescription == null) {
        break missingId;
      }

      id = R.id.secondary_sub_title;
      AppCompatTextView secondarySubTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondarySubTitle == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.button;
      Button48 button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // This is reached only when all nine lookups returned non-null, which matches the @NonNull
      // marks on the fields.
      return new ComponentCardFinesBinding(rootView, label, primaryTitle, primarySubTitle, amount, discount, paymentDescription, secondarySubTitle, description, button);
    }
    // The break above lands here with id still set to the failing lookup, and its resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

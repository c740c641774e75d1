/*
 * Gives typed access to the seven views of a special favourite-address row under one root: an
 * icon, a group, an edit image and four texts. The constructor is private, so bind is the only way
 * to build one. bind finds the views in a fixed order and fails on the first one that is absent,
 * and getRoot returns that root unchanged.
 */
package ru.belnolor.address.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.address.R;

/**
 * Binds view_favorite_address_special.xml (a merge layout inflated into its custom view): icon, emptyGroup, titleText, editButton, labelText, actionText, discountText.
 */
public final class ViewFavoriteAddressSpecialBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  /**
   * A ConstraintLayout Group draws nothing itself, and setting its visibility applies to every
   * view it references, so those views show and hide together.
   */
  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView discountText;

  private ViewFavoriteAddressSpecialBinding(@NonNull View rootView, @NonNull ImageView icon, @NonNull Group emptyGroup, @NonNull TextView titleText, @NonNull ImageView editButton, @NonNull TextView labelText, @NonNull TextView actionText, @NonNull TextView discountText) {
    this.rootView = rootView;
    this.icon = icon;
    this.emptyGroup = emptyGroup;
    this.titleText = titleText;
    this.editButton = editButton;
    this.labelText = labelText;
    this.actionText = actionText;
    this.discountText = discountText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFavoriteAddressSpecialBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first null, so only one missing id is
    // reported even when several views are absent. id always holds the id of the lookup that just
    // failed.
    missingId: {
      id = R.id.special_address_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.special_address_empty_group;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.special_address_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.special_address_edit;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.special_address_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.special_address_action;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.special_address_discount;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      return new ViewFavoriteAddressSpecialBinding(rootView, icon, emptyGroup, titleText, editButton, labelText, actionText, discountText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and
    // the NullPointerException carries it to the caller of bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

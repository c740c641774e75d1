/*
 * View-binding holder for a promo-code item layout. bind looks up nine required children of a
 * ConstraintLayout root by ID and stores them in public final fields, so callers reach them
 * without further lookups. The private constructor is reached only through bind, which builds an
 * instance only after every lookup has succeeded. Lookups run in a fixed order, and the first
 * missing view stops binding with a NullPointerException naming that view's resource.
 */
package ru.belnolor.wallet.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.deli_ui_kit.text_view.DeliTextView;
import ru.belnolor.design_system.components.badge.ComponentBadge;
import ru.belnolor.wallet.R;

public final class ItemPromoCodeInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatImageView leadingIcon;

  @NonNull
  public final AppCompatImageView trailingIcon;

  @NonNull
  public final ComponentBadge badge;

  @NonNull
  public final AppCompatImageView actionIcon;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final DeliTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Parameters come in a different order from the field declarations; bind passes them by
   * position, so this list and the call in bind must change together.
   */
  private ItemPromoCodeInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull AppCompatImageView leadingIcon, @NonNull AppCompatImageView trailingIcon,
      @NonNull ComponentBadge badge, @NonNull DeliTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatImageView actionIcon,
      @NonNull TextView valueText, @NonNull AppCompatTextView descriptionText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.badge = badge;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionIcon = actionIcon;
    this.valueText = valueText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was handed to bind, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ItemPromoCodeInfoBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so after a break it names the view that was not
    // found.
    int id;
    // Labeled block: each break skips the return and falls through to the error path below.
    missingId: {
      id = R.id.e;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.r;
      AppCompatImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.s;
      AppCompatImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.t;
      ComponentBadge badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.u;
      DeliTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.v;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.x;
      AppCompatImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.y;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.z;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The cast runs only after all children are found; a root that is not a ConstraintLayout
      // fails here with a ClassCastException rather than the missing-view error.
      return new ItemPromoCodeInfoBinding((ConstraintLayout) rootView, barrier, leadingIcon,
          trailingIcon, badge, titleText, subtitleText, actionIcon, valueText, descriptionText);
    }
    // For example, if the lookup of R.id.u returns null, id still equals R.id.u, and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

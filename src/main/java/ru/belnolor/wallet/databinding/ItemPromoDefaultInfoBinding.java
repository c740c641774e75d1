/*
 * View-binding holder for the default promo item layout. bind finds five required children of a
 * ConstraintLayout root by ID and exposes them as public final fields. It checks the same two
 * icons, badge, title and subtitle IDs as the promo-code binding, without its barrier, action
 * icon, value and description. The first lookup that returns null stops binding with a
 * NullPointerException naming that ID.
 */
package ru.belnolor.wallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.deli_ui_kit.text_view.DeliTextView;
import ru.belnolor.design_system.components.badge.ComponentBadge;
import ru.belnolor.wallet.R;

public final class ItemPromoDefaultInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView leadingIcon;

  @NonNull
  public final AppCompatImageView trailingIcon;

  @NonNull
  public final ComponentBadge badge;

  @NonNull
  public final DeliTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Only bind calls this, after every child lookup has returned a view.
   */
  private ItemPromoDefaultInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView leadingIcon, @NonNull AppCompatImageView trailingIcon,
      @NonNull ComponentBadge badge, @NonNull DeliTextView titleText,
      @NonNull AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.badge = badge;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromoDefaultInfoBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up so the error path can report which view was absent.
    int id;
    // A break from this block means a child was not found and leads to the exception below.
    missingId: {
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

      // The root is cast to ConstraintLayout only once all five children have been found.
      return new ItemPromoDefaultInfoBinding((ConstraintLayout) rootView, leadingIcon, trailingIcon,
          badge, titleText, subtitleText);
    }
    // getResourceName turns the failing numeric ID back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

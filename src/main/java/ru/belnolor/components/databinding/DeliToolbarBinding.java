/*
 * Gives typed access to a toolbar layout: a ConstraintLayout root plus icon, logo, title,
 * subtitle, search field, search close and right-side views. The static bind method looks up all
 * eight children in a fixed order and stores them in final fields. The constructor is private, so
 * bind is the only way to get an instance. A missing child stops the lookup at once and throws, so
 * a binding never holds a null view.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.R;

/**
 * Binds a.xml: a ConstraintLayout root holding deliToolbarLeftIcon, deliToolbarLogo, deliToolbarTitle, deliToolbarSubtitle, deliToolbarTextSearch, deliToolbarSearchClose, deliToolbarRightIcon, deliToolbarRightAction.
 */
public final class DeliToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deliToolbarLeftIcon;

  @NonNull
  public final ImageView deliToolbarLogo;

  @NonNull
  public final TextView deliToolbarTitle;

  @NonNull
  public final TextView deliToolbarSubtitle;

  @NonNull
  public final EditText deliToolbarTextSearch;

  @NonNull
  public final ImageView deliToolbarSearchClose;

  @NonNull
  public final ImageView deliToolbarRightIcon;

  @NonNull
  public final TextView deliToolbarRightAction;

  private DeliToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView deliToolbarLeftIcon, @NonNull ImageView deliToolbarLogo, @NonNull TextView deliToolbarTitle, @NonNull TextView deliToolbarSubtitle, @NonNull EditText deliToolbarTextSearch, @NonNull ImageView deliToolbarSearchClose, @NonNull ImageView deliToolbarRightIcon, @NonNull TextView deliToolbarRightAction) {
    this.rootView = rootView;
    this.deliToolbarLeftIcon = deliToolbarLeftIcon;
    this.deliToolbarLogo = deliToolbarLogo;
    this.deliToolbarTitle = deliToolbarTitle;
    this.deliToolbarSubtitle = deliToolbarSubtitle;
    this.deliToolbarTextSearch = deliToolbarTextSearch;
    this.deliToolbarSearchClose = deliToolbarSearchClose;
    this.deliToolbarRightIcon = deliToolbarRightIcon;
    this.deliToolbarRightAction = deliToolbarRightAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so when a find returns null and breaks out of this block, id
    // still names that view for the error message.
    missingId: {
      // Lookups search the views inside rootView, not rootView itself. The order only decides
      // which missing view is reported first: with both logo and title absent, the logo is
      // reported.
      id = R.id.deli_toolbar_left_icon;
      ImageView deliToolbarLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (deliToolbarLeftIcon == null) {
        break missingId;
      }

      id = R.id.deli_toolbar_logo;
      ImageView deliToolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (deliToolbarLogo == null) {
        break missingId;
      }

      id = R.id.deli_toolbar_title;
      TextView deliToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliToolbarTitle == null) {
        break missingId;
      }

      id = R.id.deli_toolbar_subtitle;
      TextView deliToolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (deliToolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.deli_toolbar_text_search;
      // The find is generic and unchecked, so if the view with this id is not an EditText, this
      // assignment fails with ClassCastException.
      EditText deliToolbarTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (deliToolbarTextSearch == null) {
        break missingId;
      }

      id = R.id.deli_toolbar_search_close;
      ImageView deliToolbarSearchClose = ViewBindings.findChildViewById(rootView, id);
      if (deliToolbarSearchClose == null) {
        break missingId;
      }

      id = R.id.deli_toolbar_right_icon;
      ImageView deliToolbarRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (deliToolbarRightIcon == null) {
        break missingId;
      }

      id = R.id.deli_toolbar_right_action;
      TextView deliToolbarRightAction = ViewBindings.findChildViewById(rootView, id);
      if (deliToolbarRightAction == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout requires the inflated root to be of that type.
      return new DeliToolbarBinding((ConstraintLayout) rootView, deliToolbarLeftIcon, deliToolbarLogo, deliToolbarTitle, deliToolbarSubtitle, deliToolbarTextSearch, deliToolbarSearchClose, deliToolbarRightIcon, deliToolbarRightAction);
    }
    // getResourceName turns the numeric id into its full resource name for the message; an id
    // absent from the resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for the phone input layout. bind looks up nine children of an inflated root in a
 * fixed order, and the private constructor stores them. The toolbar, description, country button
 * and code text, masked phone field, error text, progress bar and submit button are used as found.
 * The nav bar is an included layout, so its view is wrapped in its own ViewNavBarBinding. The
 * method stops at the first lookup that returns null and throws with that view's resource name.
 */
package ru.belnolor.authorization.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.authorization.R;
import ru.belnolor.authorization.ui.phone.view.masked.MaskedEditText;
import ru.belnolor.components.databinding.ViewNavBarBinding;
import ru.belnolor.components.toolbar.DeliToolbar;

/**
 * Binds fragment_phone_input.xml.
 */
public final class FragmentPhoneInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DeliToolbar toolbar;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout countryButton;

  @NonNull
  public final TextView countryCodeText;

  @NonNull
  public final MaskedEditText phoneInput;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final Button submitButton;

  /**
   * This is a nested binding for the included nav bar layout rather than a raw view, so callers
   * reach its children through it.
   */
  @NonNull
  public final ViewNavBarBinding navBarContainer;

  private FragmentPhoneInputBinding(@NonNull LinearLayout rootView, @NonNull DeliToolbar toolbar, @NonNull TextView descriptionText, @NonNull LinearLayout countryButton, @NonNull TextView countryCodeText, @NonNull MaskedEditText phoneInput, @NonNull TextView errorView, @NonNull ProgressBar progressView, @NonNull Button submitButton, @NonNull ViewNavBarBinding navBarContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.descriptionText = descriptionText;
    this.countryButton = countryButton;
    this.countryCodeText = countryCodeText;
    this.phoneInput = phoneInput;
    this.errorView = errorView;
    this.progressView = progressView;
    this.submitButton = submitButton;
    this.navBarContainer = navBarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      DeliToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }
      id = R.id.country_button;
      LinearLayout countryButton = ViewBindings.findChildViewById(rootView, id);
      if (countryButton == null) {
        break missingId;
      }
      id = R.id.country_code_text;
      TextView countryCodeText = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeText == null) {
        break missingId;
      }
      id = R.id.phone_input;
      MaskedEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }
      id = R.id.error_view;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      id = R.id.progress_view;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }
      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      id = R.id.nav_bar_container;
      // The nav bar is fetched as a plain View because only its presence is checked here; its
      // children are resolved by ViewNavBarBinding.bind.
      View navBarContainerView = ViewBindings.findChildViewById(rootView, id);
      if (navBarContainerView == null) {
        break missingId;
      }
      ViewNavBarBinding navBarContainer = ViewNavBarBinding.bind(navBarContainerView);

      // The root is cast to LinearLayout, so a layout whose root is another type fails here with a
      // ClassCastException instead of the missing-view error.
      return new FragmentPhoneInputBinding((LinearLayout) rootView, toolbar, descriptionText, countryButton, countryCodeText, phoneInput, errorView, progressView, submitButton, navBarContainer);
    }
    // id still holds the last id tried, which is the first one whose lookup returned null. For
    // example, it is progress_view if every view before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

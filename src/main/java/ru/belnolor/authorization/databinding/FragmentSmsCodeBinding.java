/*
 * View binding for the SMS code layout. bind looks up the toolbar, phone text, PIN entry field,
 * status and resend texts and the progress bar inside an inflated root, in that order, and the
 * private constructor stores them as final fields. getRoot returns the root as a LinearLayout. The
 * first lookup that returns null ends the search, so later views are never checked, and the
 * NullPointerException names the view that was missing.
 */
package ru.belnolor.authorization.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.authorization.R;
import ru.belnolor.authorization.ui.code.view.PinEntryEditText;
import ru.belnolor.components.toolbar.DeliToolbar;

/**
 * Binds fragment_sms_code.xml.
 */
public final class FragmentSmsCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DeliToolbar toolbar;

  @NonNull
  public final TextView phone;

  @NonNull
  public final PinEntryEditText editText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView resendView;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentSmsCodeBinding(@NonNull LinearLayout rootView, @NonNull DeliToolbar toolbar, @NonNull TextView phone, @NonNull PinEntryEditText editText, @NonNull TextView statusText, @NonNull TextView resendView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.phone = phone;
    this.editText = editText;
    this.statusText = statusText;
    this.resendView = resendView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmsCodeBinding bind(@NonNull View rootView) {
    int id;
    // A break from anywhere in this block skips the constructor call and falls through to the
    // error below; the return is the only other way out.
    missingId: {
      id = R.id.toolbar;
      DeliToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }
      id = R.id.edit_text;
      // The PIN field is assigned to its concrete custom type, so a view with this id of another
      // class fails here with a ClassCastException.
      PinEntryEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }
      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      id = R.id.resend_view;
      TextView resendView = ViewBindings.findChildViewById(rootView, id);
      if (resendView == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new FragmentSmsCodeBinding((LinearLayout) rootView, toolbar, phone, editText, statusText, resendView, progressBar);
    }
    // If phone is missing, for instance, id holds R.id.phone here and the message ends with its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

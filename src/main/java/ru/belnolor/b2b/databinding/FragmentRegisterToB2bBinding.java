/*
 * Holds the seven child views of the register-to-B2B layout and its LinearLayout root. Only the
 * static bind creates an instance. It walks the children in a fixed order and stops at the first
 * one absent, so an object is built only when every view is found. getRoot hands back the same
 * root the caller passed to bind.
 */
package ru.belnolor.b2b.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.b2b.R;
import ru.belnolor.components.toolbar.DeliToolbar;

/**
 * Binds the views of the register-to-B2B intro screen; every field is non-null once bind returns.
 */
public final class FragmentRegisterToB2bBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed DeliToolbar rather than TextView.
   */
  @NonNull
  public final DeliToolbar tvTitle;

  @NonNull
  public final RecyclerView rvBenefits;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvSignOff;

  @NonNull
  public final View vSecondaryPlaceholder;

  @NonNull
  public final Button fbSecondary;

  @NonNull
  public final Button fbSubmit;

  /**
   * Private, so bind is the only way in and no instance exists with a missing view.
   */
  private FragmentRegisterToB2bBinding(@NonNull LinearLayout rootView, @NonNull DeliToolbar tvTitle,
      @NonNull RecyclerView rvBenefits, @NonNull TextView tvText, @NonNull TextView tvSignOff,
      @NonNull View vSecondaryPlaceholder, @NonNull Button fbSecondary, @NonNull Button fbSubmit) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.rvBenefits = rvBenefits;
    this.tvText = tvText;
    this.tvSignOff = tvSignOff;
    this.vSecondaryPlaceholder = vSecondaryPlaceholder;
    this.fbSecondary = fbSecondary;
    this.fbSubmit = fbSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing id: if fb_secondary is absent, the
   * message names fb_secondary even when fb_submit is missing too.
   */
  @NonNull
  public static FragmentRegisterToB2bBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first missing view.
    int id;
    // A break jumps past the return to the throw below, with id still holding the lookup that
    // failed.
    missingId: {
      id = R.id.tv_title;
      // findChildViewById searches only below rootView, never rootView itself, and returns null
      // when nothing matches.
      DeliToolbar tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.rv_benefits;
      RecyclerView rvBenefits = ViewBindings.findChildViewById(rootView, id);
      if (rvBenefits == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_sign_off;
      TextView tvSignOff = ViewBindings.findChildViewById(rootView, id);
      if (tvSignOff == null) {
        break missingId;
      }

      id = R.id.v_secondary_placeholder;
      View vSecondaryPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (vSecondaryPlaceholder == null) {
        break missingId;
      }

      id = R.id.fb_secondary;
      Button fbSecondary = ViewBindings.findChildViewById(rootView, id);
      if (fbSecondary == null) {
        break missingId;
      }

      id = R.id.fb_submit;
      Button fbSubmit = ViewBindings.findChildViewById(rootView, id);
      if (fbSubmit == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentRegisterToB2bBinding((LinearLayout) rootView, tvTitle, rvBenefits, tvText,
          tvSignOff, vSecondaryPlaceholder, fbSecondary, fbSubmit);
    }
    // getResourceName turns the int id into its full name, such as <package>:id/fb_submit, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

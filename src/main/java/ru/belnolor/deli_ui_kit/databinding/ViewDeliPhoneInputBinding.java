/*
 * Looks up the eight required children of a view holding the merged phone-input layout, among them
 * the MaskedEditText field, and keeps them in final fields. bind is the only way in, as the
 * constructor is private. It searches the ids in a fixed order and throws at the first one absent,
 * naming its resource. getRoot returns the view passed to bind.
 */
package ru.belnolor.deli_ui_kit.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.deli_ui_kit.R;
import ru.belnolor.deli_ui_kit.phone_input.masked.MaskedEditText;

/**
 * Binding of R.layout.view_deli_phone_input: codeContainer, codeText, codeArrow, inputContainer, phoneEditText, endIcon, clearButton, errorText. Binds the root of the merged layout.
 */
public final class ViewDeliPhoneInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout codeContainer;

  @NonNull
  public final AppCompatTextView codeText;

  @NonNull
  public final AppCompatImageView codeArrow;

  @NonNull
  public final LinearLayout inputContainer;

  /**
   * Typed as MaskedEditText, so if phone_edit_text holds another view class, bind fails with a
   * ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final MaskedEditText phoneEditText;

  @NonNull
  public final AppCompatImageView endIcon;

  @NonNull
  public final AppCompatImageView clearButton;

  @NonNull
  public final AppCompatTextView errorText;

  private ViewDeliPhoneInputBinding(@NonNull View rootView, @NonNull LinearLayout codeContainer, @NonNull AppCompatTextView codeText, @NonNull AppCompatImageView codeArrow, @NonNull LinearLayout inputContainer, @NonNull MaskedEditText phoneEditText, @NonNull AppCompatImageView endIcon, @NonNull AppCompatImageView clearButton, @NonNull AppCompatTextView errorText) {
    this.rootView = rootView;
    this.codeContainer = codeContainer;
    this.codeText = codeText;
    this.codeArrow = codeArrow;
    this.inputContainer = inputContainer;
    this.phoneEditText = phoneEditText;
    this.endIcon = endIcon;
    this.clearButton = clearButton;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeliPhoneInputBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from code_container to error_text and the first null breaks to the throw: if
    // clear_button and error_text are both absent, only clear_button is reported.
    missingId: {
      id = R.id.code_container;
      LinearLayout codeContainer = ViewBindings.findChildViewById(rootView, id);
      if (codeContainer == null) {
        break missingId;
      }

      id = R.id.code_text;
      AppCompatTextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.code_arrow;
      AppCompatImageView codeArrow = ViewBindings.findChildViewById(rootView, id);
      if (codeArrow == null) {
        break missingId;
      }

      // The input layout bindings use the same input_container id, but here it must be a
      // LinearLayout rather than a ConstraintLayout.
      id = R.id.input_container;
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.phone_edit_text;
      MaskedEditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.end_icon;
      AppCompatImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.clear_button;
      AppCompatImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.error_text;
      AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      return new ViewDeliPhoneInputBinding(rootView, codeContainer, codeText, codeArrow, inputContainer, phoneEditText, endIcon, clearButton, errorText);
    }
    // Reached only after a break, so id names the missing child; getResourceName gives its full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

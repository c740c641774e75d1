/*
 * Binds the parts of a text input component under a parent view: the ConstraintLayout background
 * container, the editable field, the clear icon and the caption text. bind resolves them in that
 * order, so a missing background container is reported before any missing field. It returns a
 * binding only when all four exist.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;

/**
 * Binding of R.layout.component_text_input: inputBg, input, clearIcon, caption. Binds the root of the merged layout.
 */
public final class ComponentTextInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as ConstraintLayout, so the view with id input_bg must be that class or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final ConstraintLayout inputBg;

  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final AppCompatImageView clearIcon;

  @NonNull
  public final AppCompatTextView caption;

  private ComponentTextInputBinding(@NonNull View rootView, @NonNull ConstraintLayout inputBg, @NonNull AppCompatEditText input, @NonNull AppCompatImageView clearIcon, @NonNull AppCompatTextView caption) {
    this.rootView = rootView;
    this.inputBg = inputBg;
    this.input = input;
    this.clearIcon = clearIcon;
    this.caption = caption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentTextInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input_bg;
      ConstraintLayout inputBg = ViewBindings.findChildViewById(rootView, id);
      if (inputBg == null) {
        break missingId;
      }

      id = R.id.input;
      // Searched from rootView, not from inputBg, so it is found whether or not it sits inside the
      // background container.
      AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.clear_icon;
      AppCompatImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.caption;
      AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      return new ComponentTextInputBinding(rootView, inputBg, input, clearIcon, caption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

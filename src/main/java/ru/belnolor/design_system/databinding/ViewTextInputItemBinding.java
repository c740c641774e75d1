/*
 * Holds the FrameLayout root of the text input item layout together with the TextInput found in it
 * under R.id.text_input; instances come only from bind.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.text_input.TextInput;

/**
 * Binding of R.layout.view_text_input_item: textInput. Binds a FrameLayout root.
 */
public final class ViewTextInputItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInput textInput;

  private ViewTextInputItemBinding(@NonNull FrameLayout rootView, @NonNull TextInput textInput) {
    this.rootView = rootView;
    this.textInput = textInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Takes the already inflated root; the lookup runs before the cast, so a root without a
   * text_input view reports the missing id even if it is not a FrameLayout.
   */
  @NonNull
  public static ViewTextInputItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_input;
      TextInput textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      return new ViewTextInputItemBinding((FrameLayout) rootView, textInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

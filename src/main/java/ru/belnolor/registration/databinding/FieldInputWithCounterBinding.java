/*
 * Wraps a LinearLayout root and its single EditText child so callers reach the field without their
 * own lookup. bind searches for that one child and throws if it is absent, so a returned binding
 * always has both references set.
 */
package ru.belnolor.registration.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.registration.R;

/**
 * Binds c.xml: a LinearLayout root holding editText.
 */
public final class FieldInputWithCounterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  private FieldInputWithCounterBinding(@NonNull LinearLayout rootView, @NonNull EditText editText) {
    this.rootView = rootView;
    this.editText = editText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldInputWithCounterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      return new FieldInputWithCounterBinding((LinearLayout) rootView, editText);
    }
    // The labeled block has a single break, so id here is always R.id.edit_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

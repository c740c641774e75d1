/*
 * Gives callers typed references, a TextView, an EditText and a plain View, found once under the
 * root so no later lookups are needed. bind checks each child in turn and either returns the
 * filled binding or throws naming the first missing id. getRoot hands back the same view that was
 * passed to bind.
 */
package ru.belnolor.registration.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.registration.R;

/**
 * Binds b.xml: a LinearLayout root holding title, editText, divider.
 */
public final class FieldEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText editText;

  @NonNull
  public final View divider;

  /**
   * Private so only bind can build one, after it has checked every child; that is what lets each
   * field stay non-null.
   */
  private FieldEditTextBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull EditText editText, @NonNull View divider) {
    this.rootView = rootView;
    this.title = title;
    this.editText = editText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldEditTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new FieldEditTextBinding((LinearLayout) rootView, title, editText, divider);
    }
    // Reached only by breaking out of missingId. id still holds the failed lookup's id, which is
    // turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

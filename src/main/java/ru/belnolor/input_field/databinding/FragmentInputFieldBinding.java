/*
 * Holds typed references to the input field screen's LinearLayout root and its five required child
 * views. The view named b is wrapped in its own ViewInputFieldBottomBinding. bind finds them in a
 * fixed order and either returns a complete binding or throws.
 */
package ru.belnolor.input_field.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.input_field.R;

/**
 * Binds b.xml: a LinearLayout root holding g, e, f, c, b.
 */
public final class FragmentInputFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar g;

  @NonNull
  public final TextView e;

  @NonNull
  public final EditText f;

  @NonNull
  public final Button c;

  @NonNull
  public final ViewInputFieldBottomBinding b;

  private FragmentInputFieldBinding(@NonNull LinearLayout rootView, @NonNull Toolbar g, @NonNull TextView e, @NonNull EditText f, @NonNull Button c, @NonNull ViewInputFieldBottomBinding b) {
    this.rootView = rootView;
    this.g = g;
    this.e = e;
    this.f = f;
    this.c = c;
    this.b = b;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputFieldBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order g, e, f, c, b. The first null exits the block with id left on that
    // view, so the message names exactly one missing view even when several are absent.
    missingId: {
      id = R.id.g;
      Toolbar g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.e;
      TextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.f;
      EditText f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.c;
      Button c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.b;
      View b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }
      // The found view is bound again as a ViewInputFieldBottomBinding. That binding looks up its
      // own b inside this view and can throw its own missing-view error during this call.
      ViewInputFieldBottomBinding binding_b = ViewInputFieldBottomBinding.bind(b);

      return new FragmentInputFieldBinding((LinearLayout) rootView, g, e, f, c, binding_b);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

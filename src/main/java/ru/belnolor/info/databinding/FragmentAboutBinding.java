/*
 * Holds typed references to the about screen's LinearLayout root, its info text and its terms
 * button, all found once by bind. bind checks the required ids in order and either returns a
 * complete binding or throws.
 */
package ru.belnolor.info.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.info.R;

/**
 * Binds b.xml: a LinearLayout root holding infoTextView, termsButton.
 */
public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final Button termsButton;

  private FragmentAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView infoTextView, @NonNull Button termsButton) {
    this.rootView = rootView;
    this.infoTextView = infoTextView;
    this.termsButton = termsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this block with id still set to that view's id, so the exception
    // below names the first missing view.
    missingId: {
      id = R.id.info_text_view;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.terms_button;
      Button termsButton = ViewBindings.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a LinearLayout throws ClassCastException.
      return new FragmentAboutBinding((LinearLayout) rootView, infoTextView, termsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

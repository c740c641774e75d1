/*
 * Binds a LinearLayout topic row to its title and body text views. bind looks up R.id.title_text
 * and then R.id.text_view under the root and builds the binding from both.
 */
package ru.belnolor.rating.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.rating.R;

/**
 * A topic: title and text.
 */
public final class ViewDetailTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView textView;

  private ViewDetailTopicBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView textView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailTopicBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id set to that view's ID. The lines after the block then
    // resolve it to a resource name and throw a NullPointerException, so a half-bound topic is
    // never returned.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ViewDetailTopicBinding((LinearLayout) rootView, titleText, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

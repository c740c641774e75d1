/*
 * Binds the discount sheet's title block, a LinearLayout with title, amount and subtitle text
 * views, to typed fields. The static bind resolves them in that order under the root and passes
 * all three to the private constructor, and getRoot returns the root.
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
 * The discount sheet's title.
 */
public final class ViewDiscountInfoTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final TextView subtitleTextView;

  private ViewDiscountInfoTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTextView, @NonNull TextView amountTextView, @NonNull TextView subtitleTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.amountTextView = amountTextView;
    this.subtitleTextView = subtitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDiscountInfoTitleBinding bind(@NonNull View rootView) {
    int id;
    // The first missing ID stops the chain. Without R.id.amount_text_view, the title is found, the
    // subtitle is never looked up, and the exception carries amount_text_view's resource name.
    missingId: {
      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.amount_text_view;
      TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws a ClassCastException if bind is given a root of
      // another type.
      return new ViewDiscountInfoTitleBinding((LinearLayout) rootView, titleTextView, amountTextView, subtitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

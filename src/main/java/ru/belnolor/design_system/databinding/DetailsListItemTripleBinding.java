/*
 * Gives typed access to a details row of three text views found under a parent view. bind looks
 * them up in start, middle, end order. The first one missing stops the search and is named in the
 * thrown NullPointerException; otherwise all three are stored together in one binding whose fields
 * never change.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;

/**
 * Binding of R.layout.details_list_item_triple: textStart, textMiddle, textEnd. Binds the root of the merged layout.
 */
public final class DetailsListItemTripleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView textStart;

  @NonNull
  public final AppCompatTextView textMiddle;

  @NonNull
  public final AppCompatTextView textEnd;

  /**
   * Private. It takes views that bind has already checked for null and stores them without checks
   * of its own.
   */
  private DetailsListItemTripleBinding(@NonNull View rootView, @NonNull AppCompatTextView textStart,
      @NonNull AppCompatTextView textMiddle, @NonNull AppCompatTextView textEnd) {
    this.rootView = rootView;
    this.textStart = textStart;
    this.textMiddle = textMiddle;
    this.textEnd = textEnd;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsListItemTripleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_start;
      AppCompatTextView textStart = ViewBindings.findChildViewById(rootView, id);
      if (textStart == null) {
        break missingId;
      }

      id = R.id.text_middle;
      AppCompatTextView textMiddle = ViewBindings.findChildViewById(rootView, id);
      if (textMiddle == null) {
        break missingId;
      }

      id = R.id.text_end;
      AppCompatTextView textEnd = ViewBindings.findChildViewById(rootView, id);
      if (textEnd == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new DetailsListItemTripleBinding(rootView, textStart, textMiddle, textEnd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown for every absent view, so callers can tell which id failed
    // only from the message, not from the exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

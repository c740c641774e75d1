/*
 * Gives typed access to one number cell: a FrameLayout root and the TextView with id
 * count_text_view. bind throws a NullPointerException naming that id when the text view is absent.
 */
package ru.belnolor.quiz.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.quiz.R;

/**
 * Binds a number cell of the number task.
 */
public final class ItemNumberBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The cell's only exposed child; callers show the number through it.
   */
  @NonNull
  public final TextView countTextView;

  private ItemNumberBinding(@NonNull FrameLayout rootView, @NonNull TextView countTextView) {
    this.rootView = rootView;
    this.countTextView = countTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a FrameLayout; the cast happens once the lookup succeeds.
   */
  @NonNull
  public static ItemNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.count_text_view;
      TextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      return new ItemNumberBinding((FrameLayout) rootView, countTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

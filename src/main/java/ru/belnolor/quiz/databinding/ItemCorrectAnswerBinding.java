/*
 * Gives typed access to one target-number row: a FrameLayout root holding the TextView with id
 * correct_count_text_view. bind fails fast with a NullPointerException naming that id if the view
 * is not under the root.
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
 * Binds a target number of the number task.
 */
public final class ItemCorrectAnswerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child this binding exposes; callers set the row's text through it.
   */
  @NonNull
  public final TextView correctCountTextView;

  private ItemCorrectAnswerBinding(@NonNull FrameLayout rootView, @NonNull TextView correctCountTextView) {
    this.rootView = rootView;
    this.correctCountTextView = correctCountTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Needs rootView to be a FrameLayout; the cast is done only once the child lookup has succeeded.
   */
  @NonNull
  public static ItemCorrectAnswerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.correct_count_text_view;
      TextView correctCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (correctCountTextView == null) {
        break missingId;
      }

      return new ItemCorrectAnswerBinding((FrameLayout) rootView, correctCountTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

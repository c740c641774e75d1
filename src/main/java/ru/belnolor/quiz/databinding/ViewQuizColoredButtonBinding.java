/*
 * Gives typed access to a coloured button area: a FrameLayout root and the Button with id button.
 * bind throws a NullPointerException naming that id when the button is absent under the given
 * root.
 */
package ru.belnolor.quiz.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.quiz.R;

/**
 * Binds a coloured quiz dialog button.
 */
public final class ViewQuizColoredButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button;

  private ViewQuizColoredButtonBinding(@NonNull FrameLayout rootView, @NonNull Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The id is the same as in ViewQuizBottomButtonBinding, so either binding matches a layout that
   * has this child; the root must still be a FrameLayout.
   */
  @NonNull
  public static ViewQuizColoredButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new ViewQuizColoredButtonBinding((FrameLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

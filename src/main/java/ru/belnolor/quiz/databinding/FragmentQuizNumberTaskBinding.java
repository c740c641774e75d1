/*
 * Holds typed references to the number task screen's views under a FrameLayout root. The static
 * bind looks up each required child by id in a fixed order and stops at the first one it cannot
 * find. It then throws a NullPointerException naming that id; otherwise it builds the binding
 * through the private constructor. The bottom button area is bound again by
 * ViewQuizBottomButtonBinding.bind, so its button is reached as bottomButtonLayout.button.
 */
package ru.belnolor.quiz.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.quiz.R;
import ru.belnolor.quiz.ui.view.QuizTimer;

/**
 * Binds the number task screen.
 */
public final class FragmentQuizNumberTaskBinding implements ViewBinding {
  /**
   * Private; callers reach it only through getRoot, which returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final QuizTimer timerView;

  @NonNull
  public final RecyclerView correctAnswersRecycler;

  @NonNull
  public final RecyclerView numbersRecycler;

  /**
   * A nested binding over the view with id bottom_button_layout, not a plain view.
   */
  @NonNull
  public final ViewQuizBottomButtonBinding bottomButtonLayout;

  private FragmentQuizNumberTaskBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar, @NonNull LinearLayout contentContainer, @NonNull QuizTimer timerView, @NonNull RecyclerView correctAnswersRecycler, @NonNull RecyclerView numbersRecycler, @NonNull ViewQuizBottomButtonBinding bottomButtonLayout) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.contentContainer = contentContainer;
    this.timerView = timerView;
    this.correctAnswersRecycler = correctAnswersRecycler;
    this.numbersRecycler = numbersRecycler;
    this.bottomButtonLayout = bottomButtonLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuizNumberTaskBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break out of the labelled block the error
    // names exactly the view that was absent.
    int id;
    // Each failed lookup breaks out of this block, and the throw after it runs; the block is left
    // normally only through the return.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.timer_view;
      QuizTimer timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }

      id = R.id.correct_answers_recycler;
      RecyclerView correctAnswersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (correctAnswersRecycler == null) {
        break missingId;
      }

      id = R.id.numbers_recycler;
      RecyclerView numbersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (numbersRecycler == null) {
        break missingId;
      }

      id = R.id.bottom_button_layout;
      // Found as a plain View and handed to the nested bind, which then needs its own button child
      // and throws its own error if that is absent.
      View bottomButtonLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayoutView == null) {
        break missingId;
      }
      ViewQuizBottomButtonBinding bottomButtonLayout = ViewQuizBottomButtonBinding.bind(bottomButtonLayoutView);

      // The cast needs rootView to be a FrameLayout; any other root fails here with
      // ClassCastException, but only after all six children were found.
      return new FragmentQuizNumberTaskBinding((FrameLayout) rootView, progressBar, contentContainer, timerView, correctAnswersRecycler, numbersRecycler, bottomButtonLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package ru.belnolor.quiz.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.quiz.R;
import ru.belnolor.quiz.ui.view.QuizTimer;

/**
 * Binds the form task screen.
 */
public final class FragmentQuizFormTaskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewQuizToolbarBinding toolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final QuizTimer timerView;

  @NonNull
  public final RecyclerView formsRecycler;

  @NonNull
  public final ViewQuizBottomButtonBinding bottomButtonLayout;

  private FragmentQuizFormTaskBinding(@NonNull FrameLayout rootView, @NonNull ViewQuizToolbarBinding toolbar, @NonNull ProgressBar progressBar, @NonNull QuizTimer timerView, @NonNull RecyclerView formsRecycler, @NonNull ViewQuizBottomButtonBinding bottomButtonLayout) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.timerView = timerView;
    this.formsRecycler = formsRecycler;
    this.bottomButtonLayout = bottomButtonLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuizFormTaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ViewQuizToolbarBinding toolbar = ViewQuizToolbarBinding.bind(toolbarView);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.timer_view;
      QuizTimer timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }

      id = R.id.forms_recycler;
      RecyclerView formsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (formsRecycler == null) {
        break missingId;
      }

      id = R.id.bottom_button_layout;
      View bottomButtonLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayoutView == null) {
        break missingId;
      }
      ViewQuizBottomButtonBinding bottomButtonLayout = ViewQuizBottomButtonBinding.bind(bottomButtonLayoutView);

      return new FragmentQuizFormTaskBinding((FrameLayout) rootView, toolbar, progressBar, timerView, formsRecycler, bottomButtonLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the add-card layout: bind looks up the web view, the progress bar and the nav bar in that
 * order and throws at the first one absent.
 */
package ru.belnolor.bank_cards.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.bank_cards.R;
import ru.belnolor.components.databinding.ViewNavBarBinding;
import ru.belnolor.deli_webview.ui.view.DeliWebView;

/**
 * Binds fragment_bank_card_add.xml: a FrameLayout root holding dddWebView, progress, ddNavBar.
 */
public final class FragmentBankCardAddBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DeliWebView dddWebView;

  @NonNull
  public final ProgressBar progress;

  /**
   * A nested binding, not a view; its own fields reach the nav bar's children.
   */
  @NonNull
  public final ViewNavBarBinding ddNavBar;

  private FragmentBankCardAddBinding(@NonNull FrameLayout rootView, @NonNull DeliWebView dddWebView, @NonNull ProgressBar progress, @NonNull ViewNavBarBinding ddNavBar) {
    this.rootView = rootView;
    this.dddWebView = dddWebView;
    this.progress = progress;
    this.ddNavBar = ddNavBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBankCardAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ddd_web_view;
      DeliWebView dddWebView = ViewBindings.findChildViewById(rootView, id);
      if (dddWebView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.dd_nav_bar;
      // Found as a plain View, then wrapped by ViewNavBarBinding.bind in the constructor call
      // below.
      View ddNavBar = ViewBindings.findChildViewById(rootView, id);
      if (ddNavBar == null) {
        break missingId;
      }

      // Reached only when all three views are found; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new FragmentBankCardAddBinding((FrameLayout) rootView, dddWebView, progress, ViewNavBarBinding.bind(ddNavBar));
    }
    // The message names the first missing id, such as <package>:id/progress when only the progress
    // bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Looks up the four required children of an inflated layout by id and holds them, with the root,
 * in final fields. bind checks the ids in a fixed order and fails on the first one it can't find.
 */
package ru.belnolor.deli_webview.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import ru.belnolor.deli_webview.R;
import ru.belnolor.deli_webview.ui.view.DeliWebViewPlaceholderView;

/**
 * Binds view_deli_web_view.xml: a ViewGroup root holding container, loader, lottie, placeholder.
 */
public final class ViewDeliWebViewBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout loader;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final DeliWebViewPlaceholderView placeholder;

  /**
   * Private, so instances come only from bind, after every child is found.
   */
  private ViewDeliWebViewBinding(@NonNull ViewGroup rootView, @NonNull FrameLayout container, @NonNull LinearLayout loader, @NonNull LottieAnimationView lottie, @NonNull DeliWebViewPlaceholderView placeholder) {
    this.rootView = rootView;
    this.container = container;
    this.loader = loader;
    this.lottie = lottie;
    this.placeholder = placeholder;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeliWebViewBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, so the error path can name it after the block exits.
    int id;
    // Each break skips the return and leaves id set to the view that wasn't found.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loader;
      LinearLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.placeholder;
      DeliWebViewPlaceholderView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      // A root that isn't a ViewGroup makes this cast throw ClassCastException.
      return new ViewDeliWebViewBinding((ViewGroup) rootView, container, loader, lottie, placeholder);
    }
    // Turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the title text and the Lottie loader of a 48 button layout under a given
 * root. bind() finds both children, title first, and returns a binding only when both exist;
 * otherwise it throws, naming the missing one. getRoot() returns the view passed to bind().
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;

import ru.belnolor.design_system.R;

/**
 * Binding of R.layout.component_button_48: title, loader. Binds the root of the merged layout.
 */
public final class ComponentButton48Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final LottieAnimationView loader;

  private ComponentButton48Binding(@NonNull View rootView, @NonNull AppCompatTextView title, @NonNull LottieAnimationView loader) {
    this.rootView = rootView;
    this.title = title;
    this.loader = loader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentButton48Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This runs only after title is found. If title exists but loader does not, id now holds the
      // loader constant and the exception names loader.
      id = R.id.loader;
      LottieAnimationView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      return new ComponentButton48Binding(rootView, title, loader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

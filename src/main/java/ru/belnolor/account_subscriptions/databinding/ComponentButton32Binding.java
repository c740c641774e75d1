/*
 * Gives typed access to a button layout's text view and Lottie loader under a given root. bind
 * looks them up by id, text first and then loader. It either returns the binding or throws, naming
 * the first view it could not find. The root is stored as given and returned by getRoot.
 */
package ru.belnolor.account_subscriptions.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import ru.belnolor.account_subscriptions.R;

/**
 * Binds component_button_32.xml (merged into Button32).
 */
public final class ComponentButton32Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final LottieAnimationView loader;

  private ComponentButton32Binding(@NonNull View rootView, @NonNull TextView text, @NonNull LottieAnimationView loader) {
    this.rootView = rootView;
    this.text = text;
    this.loader = loader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentButton32Binding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was missing.
    int id;
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }
      id = R.id.loader;
      LottieAnimationView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      return new ComponentButton32Binding(rootView, text, loader);
    }
    // Example: if text is found but loader is missing, id stays at R.id.loader, and the message
    // ends with the loader's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

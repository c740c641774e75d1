/*
 * Binds five views under a root into final fields: an image view, a LinearLayout, two text views
 * and a LottieAnimationView. bind looks them up in declared order and either returns a full holder
 * or throws, naming the first id it could not find; no instance ever has a missing view.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;

import ru.belnolor.design_system.R;

/**
 * Binding of R.layout.component_primary_button: icon, textContainer, title, subtitle, loader. Binds the root of the merged layout.
 */
public final class ComponentPrimaryButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final LottieAnimationView loader;

  private ComponentPrimaryButtonBinding(@NonNull View rootView, @NonNull AppCompatImageView icon, @NonNull LinearLayout textContainer, @NonNull AppCompatTextView title, @NonNull AppCompatTextView subtitle, @NonNull LottieAnimationView loader) {
    this.rootView = rootView;
    this.icon = icon;
    this.textContainer = textContainer;
    this.title = title;
    this.subtitle = subtitle;
    this.loader = loader;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root that was handed to bind.
    return rootView;
  }

  @NonNull
  public static ComponentPrimaryButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup searches the root's whole subtree, so title and subtitle are found even if
      // they sit inside text_container rather than directly under the root.
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text_container;
      // LinearLayout here is the platform widget; a view of another class under text_container
      // fails the cast on this line.
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.loader;
      LottieAnimationView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // Arguments follow the constructor order, which matches the lookup order above.
      return new ComponentPrimaryButtonBinding(rootView, icon, textContainer, title, subtitle, loader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

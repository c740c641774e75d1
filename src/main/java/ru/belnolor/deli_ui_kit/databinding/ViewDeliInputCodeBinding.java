/*
 * Looks up the four required children of a view holding the merged code-input layout and keeps
 * them in final fields. bind, the only way in since the constructor is private, finds them in a
 * fixed order and throws at the first one absent, naming its resource. getRoot returns the view
 * passed to bind.
 */
package ru.belnolor.deli_ui_kit.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;

import ru.belnolor.deli_ui_kit.R;

/**
 * Binding of R.layout.view_deli_input_code: inputContainer, etCode, ivLoading, ivRightIcon. Binds the root of the merged layout.
 */
public final class ViewDeliInputCodeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout inputContainer;

  @NonNull
  public final AppCompatEditText etCode;

  @NonNull
  public final LottieAnimationView ivLoading;

  @NonNull
  public final AppCompatImageView ivRightIcon;

  private ViewDeliInputCodeBinding(@NonNull View rootView, @NonNull ConstraintLayout inputContainer, @NonNull AppCompatEditText etCode, @NonNull LottieAnimationView ivLoading, @NonNull AppCompatImageView ivRightIcon) {
    this.rootView = rootView;
    this.inputContainer = inputContainer;
    this.etCode = etCode;
    this.ivLoading = ivLoading;
    this.ivRightIcon = ivRightIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeliInputCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the throw with id still set to that child; a missing et_code, for
    // example, stops the search before iv_loading is looked up.
    missingId: {
      id = R.id.input_container;
      ConstraintLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.et_code;
      AppCompatEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      LottieAnimationView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_right_icon;
      AppCompatImageView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded, so no field holds null.
      return new ViewDeliInputCodeBinding(rootView, inputContainer, etCode, ivLoading, ivRightIcon);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

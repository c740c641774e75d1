/*
 * Looks up the eight required children of a view holding the merged input layout and keeps them in
 * final fields, so a caller reaches each by name. bind is the only way in, since the constructor
 * is private. It checks the ids in a fixed order, stops at the first one absent and throws with
 * that id's resource name. getRoot returns the view passed to bind, not one of its children.
 */
package ru.belnolor.deli_ui_kit.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;

import ru.belnolor.deli_ui_kit.R;

/**
 * Binding of R.layout.view_deli_input: inputContainer, ivIcon, tvTitle, etInput, tvArea, ivDot, ivLoading, tvAction. Binds the root of the merged layout.
 */
public final class ViewDeliInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout inputContainer;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final AppCompatTextView tvArea;

  @NonNull
  public final AppCompatImageView ivDot;

  @NonNull
  public final LottieAnimationView ivLoading;

  @NonNull
  public final AppCompatTextView tvAction;

  private ViewDeliInputBinding(@NonNull View rootView, @NonNull ConstraintLayout inputContainer, @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatEditText etInput, @NonNull AppCompatTextView tvArea, @NonNull AppCompatImageView ivDot, @NonNull LottieAnimationView ivLoading, @NonNull AppCompatTextView tvAction) {
    this.rootView = rootView;
    this.inputContainer = inputContainer;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.etInput = etInput;
    this.tvArea = tvArea;
    this.ivDot = ivDot;
    this.ivLoading = ivLoading;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeliInputBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the child that was
    // missing.
    int id;
    // Lookups run in declaration order and each null breaks out to the throw, so only the first
    // missing child is reported: if both tv_area and iv_dot are absent, the message names tv_area.
    missingId: {
      id = R.id.input_container;
      ConstraintLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.et_input;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.tv_area;
      AppCompatTextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.iv_dot;
      AppCompatImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      LottieAnimationView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tv_action;
      AppCompatTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view, so no field of the binding holds null.
      return new ViewDeliInputBinding(rootView, inputContainer, ivIcon, tvTitle, etInput, tvArea, ivDot, ivLoading, tvAction);
    }
    // getResourceName gives the full package:type/entry name of the failing id for the message; it
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for the language chooser host layout. bind looks up the fragment container and the
 * loader container by id and wraps them together with the root. If either view is absent, it
 * throws with the missing view's resource name.
 */
package ru.belnolor.language.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.FrameLayout;

import ru.belnolor.language.R;

/**
 * Holds the views of the language chooser host activity. The root is a FrameLayout.
 */
public final class ActivityHostLanguageChooserBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FragmentContainerView fragmentContainer;

  public final FrameLayout loaderContainer;

  private ActivityHostLanguageChooserBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull FrameLayout loaderContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.loaderContainer = loaderContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHostLanguageChooserBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to one shared error path, with id still holding
    // the id of the view that was not found.
    missingId: {
      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.loaderContainer;
      FrameLayout loaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (loaderContainer == null) {
        break missingId;
      }

      // The cast holds only while the layout's root view is a FrameLayout.
      return new ActivityHostLanguageChooserBinding((FrameLayout) rootView, fragmentContainer,
          loaderContainer);
    }
    // getResourceName turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

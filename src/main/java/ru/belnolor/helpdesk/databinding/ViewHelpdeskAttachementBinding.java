/*
 * Wraps one attached-photo tile so the picture and its delete icon are reached through final
 * fields after a single lookup by bind.
 */
package ru.belnolor.helpdesk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.helpdesk.R;

/**
 * An attached photo with its delete button.
 */
public final class ViewHelpdeskAttachementBinding implements ViewBinding {
  /**
   * The root here is a FrameLayout, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView deleteView;

  private ViewHelpdeskAttachementBinding(@NonNull FrameLayout rootView, @NonNull ImageView image, @NonNull ImageView deleteView) {
    this.rootView = rootView;
    this.image = image;
    this.deleteView = deleteView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Finds the image first and then delete_view; if either is absent, id keeps that view's id and
   * the exception below reports its resource name.
   */
  @NonNull
  public static ViewHelpdeskAttachementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.delete_view;
      ImageView deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      return new ViewHelpdeskAttachementBinding((FrameLayout) rootView, image, deleteView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

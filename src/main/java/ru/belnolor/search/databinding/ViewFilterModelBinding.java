/*
 * Holds typed references to a FrameLayout root and four children: a FrameLayout container, two
 * ImageViews and a TextView. bind finds them by id in that order under the given root, casts the
 * root to FrameLayout and builds the binding. The first id not found becomes a
 * NullPointerException carrying that id's resource name.
 */
package ru.belnolor.search.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.search.R;

/**
 * Binds view_filter_model.xml: a car model tile: its image, title and check mark.
 */
public final class ViewFilterModelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout modelContainer;

  @NonNull
  public final ImageView modelImage;

  @NonNull
  public final TextView modelTitle;

  @NonNull
  public final ImageView modelCheck;

  private ViewFilterModelBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout modelContainer, @NonNull ImageView modelImage, @NonNull TextView modelTitle, @NonNull ImageView modelCheck) {
    this.rootView = rootView;
    this.modelContainer = modelContainer;
    this.modelImage = modelImage;
    this.modelTitle = modelTitle;
    this.modelCheck = modelCheck;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterModelBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the error path reports the id that failed.
    int id;
    missingId: {
      id = R.id.model_container;
      FrameLayout modelContainer = ViewBindings.findChildViewById(rootView, id);
      if (modelContainer == null) {
        break missingId;
      }

      id = R.id.model_image;
      ImageView modelImage = ViewBindings.findChildViewById(rootView, id);
      if (modelImage == null) {
        break missingId;
      }

      id = R.id.model_title;
      TextView modelTitle = ViewBindings.findChildViewById(rootView, id);
      if (modelTitle == null) {
        break missingId;
      }

      id = R.id.model_check;
      ImageView modelCheck = ViewBindings.findChildViewById(rootView, id);
      if (modelCheck == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast throws ClassCastException.
      return new ViewFilterModelBinding((FrameLayout) rootView, modelContainer, modelImage, modelTitle, modelCheck);
    }
    // Reached only through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

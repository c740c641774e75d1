/*
 * Binds a FrameLayout root and its title text view; only the title is looked up, and its absence
 * throws with the id's resource name.
 */
package ru.belnolor.camera.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.camera.R;

/**
 * Binds camera_e.xml (R.layout.e of the camera): a FrameLayout root (container) holding title.
 */
public final class ViewDelegateCameraZoomLevelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView title;

  private ViewDelegateCameraZoomLevelBinding(@NonNull FrameLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    // container is the root itself, so both fields point at the same FrameLayout.
    this.container = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelegateCameraZoomLevelBinding bind(@NonNull View rootView) {
    // A single lookup needs no labelled block: the throw happens right where the view is missing.
    int id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the root is not a FrameLayout.
    return new ViewDelegateCameraZoomLevelBinding((FrameLayout) rootView, title);
  }
}

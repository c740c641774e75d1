/*
 * Holds the four views of the camera preview layout. bind finds b, d, e and g by id in that order
 * and throws naming the first one not found.
 */
package ru.belnolor.review.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.deli_camera_x.ui.DeliCameraXWidget;
import ru.belnolor.review.R;
import ru.belnolor.review.ui.camera.BlurredImageView;

/**
 * Binds review_d.xml (R.layout.d, merged into DeliPreviewCameraWidget): b the blurred frame, d the title, e the camera, g the placeholder without camera.
 */
public final class ViewPreviewCameraWidgetBinding implements ViewBinding {
  /**
   * The root stays a plain View and is not cast, so any root type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final BlurredImageView b;

  @NonNull
  public final TextView d;

  @NonNull
  public final DeliCameraXWidget e;

  @NonNull
  public final View g;

  /**
   * Private, so bind is the only way to get an instance.
   */
  private ViewPreviewCameraWidgetBinding(@NonNull View rootView, @NonNull BlurredImageView b, @NonNull TextView d, @NonNull DeliCameraXWidget e, @NonNull View g) {
    this.rootView = rootView;
    this.b = b;
    this.d = d;
    this.e = e;
    this.g = g;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException when any of the four views is missing.
   */
  @NonNull
  public static ViewPreviewCameraWidgetBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error names the view not found.
    int id;
    // A break skips the return and falls through to the throw.
    missingId: {
      id = R.id.b;
      BlurredImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }
      id = R.id.d;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }
      id = R.id.e;
      // The result type is inferred from the declared local, so a view of another class fails with
      // ClassCastException here.
      DeliCameraXWidget e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }
      id = R.id.g;
      View g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }
      // The root is stored as passed, with no cast.
      return new ViewPreviewCameraWidgetBinding(rootView, b, d, e, g);
    }
    // The full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

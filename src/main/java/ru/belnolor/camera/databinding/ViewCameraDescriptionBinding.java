/*
 * Binds a two-text description layout. bind finds both text views by id under the given root and
 * returns the binding when both exist; otherwise it throws a NullPointerException naming the first
 * missing id. The root is kept as a plain View, so no cast is needed.
 */
package ru.belnolor.camera.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.camera.R;

public final class ViewCameraDescriptionBinding implements ViewBinding {
  private final View rootView;

  public final TextView firstText;

  public final TextView secondText;

  private ViewCameraDescriptionBinding(@NonNull View rootView, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraDescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so the error path can name the view that was not found.
      id = R.id.description_first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.description_second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new ViewCameraDescriptionBinding(rootView, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

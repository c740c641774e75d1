/*
 * Gives typed access to the onboarding layout's root LinearLayout and its image, title,
 * description and button views. The constructor is private, so bind is the way to create one. bind
 * looks up the four children by ID in order and builds the binding only when each is found, and
 * getRoot returns the view bind was given.
 */
package ru.belnolor.camera_registration.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.camera_registration.R;

/**
 * Binds fragment_registration_camera_onboarding.xml: a LinearLayout root holding image, title, description, button.
 */
public final class FragmentRegistrationCameraOnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button button;

  private FragmentRegistrationCameraOnboardingBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView title, @NonNull TextView description, @NonNull Button button) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.description = description;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationCameraOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still naming the view it could not
    // find. Reaching the return below means all four views were present.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new FragmentRegistrationCameraOnboardingBinding((LinearLayout) rootView, image, title, description, button);
    }
    // getResourceName turns the numeric ID into its resource name, so a layout that lacks the
    // button fails with a message naming that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

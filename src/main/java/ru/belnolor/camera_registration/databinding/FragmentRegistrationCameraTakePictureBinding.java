/*
 * Gives typed access to the take-picture layout. Its root FrameLayout holds a camera container,
 * the DeliCameraXWidget and DeliCameraXLayoutHelper views and a title text. It also holds image
 * buttons for closing, the torch, switching camera and taking a photo, plus a brightness control
 * typed only as View. bind resolves all nine IDs in that order and returns a binding only when
 * each one is found; otherwise it throws, naming the first ID that was missing. getRoot hands back
 * the root given to bind.
 */
package ru.belnolor.camera_registration.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.deli_camera_x.ui.DeliCameraXLayoutHelper;
import ru.belnolor.deli_camera_x.ui.DeliCameraXWidget;

import ru.belnolor.camera_registration.R;

/**
 * Binds fragment_registration_camera_take_picture.xml: a FrameLayout root holding cameraContainer, cameraWidget, cameraLayoutHelper, titleView, closeButton, torchButton, switchCameraButton, brightnessButton, makePhotoButton.
 */
public final class FragmentRegistrationCameraTakePictureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cameraContainer;

  /**
   * Typed as the widget class itself, so the view under this ID must be of that class. A view of
   * another class makes bind throw ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final DeliCameraXWidget cameraWidget;

  @NonNull
  public final DeliCameraXLayoutHelper cameraLayoutHelper;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView torchButton;

  @NonNull
  public final ImageView switchCameraButton;

  /**
   * Declared as a plain View, so the layout may use any view type for the brightness control
   * without changing this binding.
   */
  @NonNull
  public final View brightnessButton;

  @NonNull
  public final ImageView makePhotoButton;

  private FragmentRegistrationCameraTakePictureBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cameraContainer, @NonNull DeliCameraXWidget cameraWidget, @NonNull DeliCameraXLayoutHelper cameraLayoutHelper, @NonNull TextView titleView, @NonNull ImageView closeButton, @NonNull ImageView torchButton, @NonNull ImageView switchCameraButton, @NonNull View brightnessButton, @NonNull ImageView makePhotoButton) {
    this.rootView = rootView;
    this.cameraContainer = cameraContainer;
    this.cameraWidget = cameraWidget;
    this.cameraLayoutHelper = cameraLayoutHelper;
    this.titleView = titleView;
    this.closeButton = closeButton;
    this.torchButton = torchButton;
    this.switchCameraButton = switchCameraButton;
    this.brightnessButton = brightnessButton;
    this.makePhotoButton = makePhotoButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationCameraTakePictureBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every failed lookup into a break. Because id is set before each
    // search, after a break it names the view that was not found. For example, it holds
    // R.id.torch_button when only the torch is missing, and the later IDs are never searched.
    missingId: {
      id = R.id.camera_container;
      FrameLayout cameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.camera_widget;
      DeliCameraXWidget cameraWidget = ViewBindings.findChildViewById(rootView, id);
      if (cameraWidget == null) {
        break missingId;
      }

      id = R.id.camera_layout_helper;
      DeliCameraXLayoutHelper cameraLayoutHelper = ViewBindings.findChildViewById(rootView, id);
      if (cameraLayoutHelper == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.torch_button;
      ImageView torchButton = ViewBindings.findChildViewById(rootView, id);
      if (torchButton == null) {
        break missingId;
      }

      id = R.id.switch_camera_button;
      ImageView switchCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraButton == null) {
        break missingId;
      }

      id = R.id.brightness_button;
      View brightnessButton = ViewBindings.findChildViewById(rootView, id);
      if (brightnessButton == null) {
        break missingId;
      }

      id = R.id.make_photo_button;
      ImageView makePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (makePhotoButton == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a FrameLayout.
      return new FragmentRegistrationCameraTakePictureBinding((FrameLayout) rootView, cameraContainer, cameraWidget, cameraLayoutHelper, titleView, closeButton, torchButton, switchCameraButton, brightnessButton, makePhotoButton);
    }
    // getResourceName gives the readable name used in the NullPointerException's message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

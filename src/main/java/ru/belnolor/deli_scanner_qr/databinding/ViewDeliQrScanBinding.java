/*
 * Wraps the inflated QR scan view so callers reach its camera widget as a typed field. Only bind
 * builds it: bind looks up the camera under the given root and throws when it is absent, so a
 * built binding always holds a non-null camera.
 */
package ru.belnolor.deli_scanner_qr.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.deli_camera_x.ui.DeliCameraXWidget;
import ru.belnolor.deli_scanner_qr.R;

/**
 * Binds view_deli_qr_scan.xml (a merge layout inflated into DeliQrScanWidget): camera.
 */
public final class ViewDeliQrScanBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final DeliCameraXWidget camera;

  private ViewDeliQrScanBinding(@NonNull View rootView, @NonNull DeliCameraXWidget camera) {
    this.rootView = rootView;
    this.camera = camera;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeliQrScanBinding bind(@NonNull View rootView) {
    int id = R.id.camera;
    DeliCameraXWidget camera = ViewBindings.findChildViewById(rootView, id);
    if (camera == null) {
      // The message names the missing id by its full resource name, of the form package:id/entry,
      // rather than the bare int.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ViewDeliQrScanBinding(rootView, camera);
  }
}

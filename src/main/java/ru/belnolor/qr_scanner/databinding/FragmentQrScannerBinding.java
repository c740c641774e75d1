package ru.belnolor.qr_scanner.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.deli_scanner_qr.ui.DeliQrScanWidget;
import ru.belnolor.qr_scanner.R;

/**
 * Binds fragment_qr_scanner.xml (QrScannerFragment): scanView, backButton, flashButton, hintView.
 */
public final class FragmentQrScannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final DeliQrScanWidget scanView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView flashButton;

  @NonNull
  public final TextView hintView;

  private FragmentQrScannerBinding(@NonNull View rootView, @NonNull DeliQrScanWidget scanView, @NonNull ImageView backButton, @NonNull ImageView flashButton, @NonNull TextView hintView) {
    this.rootView = rootView;
    this.scanView = scanView;
    this.backButton = backButton;
    this.flashButton = flashButton;
    this.hintView = hintView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrScannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.qr_scan_view;
      DeliQrScanWidget scanView = ViewBindings.findChildViewById(rootView, id);
      if (scanView == null) {
        break missingId;
      }

      id = R.id.qr_back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.qr_flash_button;
      ImageView flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.qr_hint_view;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      return new FragmentQrScannerBinding(rootView, scanView, backButton, flashButton, hintView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a block layout whose FrameLayout root holds one TextView; bind finds it once by
 * R.id.centered_text and keeps it.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.R;

/**
 * Binds view_ui_block_centered_text_legacy.xml: a FrameLayout root holding centeredText.
 */
public final class ViewUiBlockCenteredTextLegacyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView centeredText;

  /**
   * Private, so bind is the only way to get an instance.
   */
  private ViewUiBlockCenteredTextLegacyBinding(@NonNull FrameLayout rootView, @NonNull TextView centeredText) {
    this.rootView = rootView;
    this.centeredText = centeredText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUiBlockCenteredTextLegacyBinding bind(@NonNull View rootView) {
    // Only centered_text is looked up, so it is the id any failure reports.
    int id;
    missingId: {
      id = R.id.centered_text;
      TextView centeredText = ViewBindings.findChildViewById(rootView, id);
      if (centeredText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a FrameLayout.
      return new ViewUiBlockCenteredTextLegacyBinding((FrameLayout) rootView, centeredText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a malformed layout by exception rather than by returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

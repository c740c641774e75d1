/*
 * Binds a hideable sheet layout whose root is a ConstraintLayout to typed fields. bind looks up a
 * DeliWebView and a handle view below the root, then either returns a binding holding them or
 * throws an exception naming the first id it could not find.
 */
package ru.belnolor.web_viewer.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.deli_webview.ui.view.DeliWebView;
import ru.belnolor.web_viewer.R;

public final class FragmentWebviewHideableSheetBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout contentLayout;

  public final View sheetHandle;

  public final DeliWebView webView;

  private FragmentWebviewHideableSheetBinding(ConstraintLayout rootView,
      ConstraintLayout contentLayout, View sheetHandle, DeliWebView webView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.sheetHandle = sheetHandle;
    this.webView = webView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentWebviewHideableSheetBinding bind(View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.d;
      DeliWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // contentLayout is the root itself, not a looked-up child, so it never comes back null; a
      // root of any other view type throws ClassCastException here.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.g;
      View sheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (sheetHandle == null) {
        break missingId;
      }

      return new FragmentWebviewHideableSheetBinding((ConstraintLayout) rootView, contentLayout,
          sheetHandle, webView);
    }
    // id still holds the last id tried, so the message names the view whose lookup failed; views
    // after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

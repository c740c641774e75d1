/*
 * Binds a sheet layout with a toolbar, a divider and a web view to typed fields on a
 * ConstraintLayout root. bind searches below the root for each view in turn and stops at the first
 * one that is missing, throwing an exception with that id's resource name. Otherwise it returns a
 * binding whose contentLayout and root are the same object.
 */
package ru.belnolor.web_viewer.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.dividers.ThinContentDivider;
import ru.belnolor.deli_ui_kit.toolbar.ToolbarView;
import ru.belnolor.deli_webview.ui.view.DeliWebView;
import ru.belnolor.web_viewer.R;

public final class FragmentWebviewSheetBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout contentLayout;

  public final ThinContentDivider divider;

  public final ToolbarView toolbar;

  public final DeliWebView webView;

  private FragmentWebviewSheetBinding(ConstraintLayout rootView, ConstraintLayout contentLayout,
      ThinContentDivider divider, ToolbarView toolbar, DeliWebView webView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentWebviewSheetBinding bind(View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.d;
      DeliWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.e;
      ThinContentDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup, so it cannot produce null; a root that is not a
      // ConstraintLayout throws ClassCastException here, after two lookups have already succeeded.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.h;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentWebviewSheetBinding((ConstraintLayout) rootView, contentLayout, divider,
          toolbar, webView);
    }
    // For example, if the first two lookups succeed and the third returns null, id is the third id
    // and the exception message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_page_header_tabs_extra layout, keeping its root as a plain View rather than
 * casting it, so bind accepts whatever parent holds the layout's children and exposes the Tabs
 * found there.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.tabs.Tabs;

/**
 * Binding of R.layout.view_page_header_tabs_extra: tabs. Binds the root of the merged layout.
 */
public final class ViewPageHeaderTabsExtraBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Tabs tabs;

  private ViewPageHeaderTabsExtraBinding(@NonNull View rootView, @NonNull Tabs tabs) {
    this.rootView = rootView;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the FrameLayout bindings, nothing here can throw ClassCastException on the root; only a
   * missing R.id.tabs view makes bind throw NullPointerException with that id's resource name.
   */
  @NonNull
  public static ViewPageHeaderTabsExtraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tabs;
      Tabs tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new ViewPageHeaderTabsExtraBinding(rootView, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

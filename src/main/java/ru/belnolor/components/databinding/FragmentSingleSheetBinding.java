/*
 * Holds typed references to a CoordinatorLayout root and twelve views under it: sheet and header
 * containers, content areas, an overlay, a shadow view and a nested nav-bar binding. bind looks up
 * eleven plain views and one nav-bar view in a fixed order and stops at the first that is absent.
 * The nav-bar view is then handed to ViewNavBarBinding.bind, and the binding it returns, not the
 * raw view, goes into the private constructor along with the root.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.R;

/**
 * Binds f.xml: a CoordinatorLayout root holding shadowView, statusBarContainer, sheetWrapper, sheetContainer, headerContainer, sheetContent, content, innerContainer, footerContainer, extraContent, overlay, navBarLayout.
 */
public final class FragmentSingleSheetBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a CoordinatorLayout rather
   * than a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View shadowView;

  @NonNull
  public final FrameLayout statusBarContainer;

  @NonNull
  public final FrameLayout sheetWrapper;

  @NonNull
  public final LinearLayout sheetContainer;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final LinearLayout sheetContent;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final FrameLayout innerContainer;

  @NonNull
  public final FrameLayout footerContainer;

  @NonNull
  public final FrameLayout extraContent;

  @NonNull
  public final View overlay;

  /**
   * Unlike the other fields, this is a nested binding object; callers reach the nav-bar's own
   * views through it.
   */
  @NonNull
  public final ViewNavBarBinding navBarLayout;

  /**
   * Private, so bind is the only creator in this class. Every argument is stored unchanged in a
   * final field, and none can be reassigned after construction.
   */
  private FragmentSingleSheetBinding(@NonNull CoordinatorLayout rootView, @NonNull View shadowView, @NonNull FrameLayout statusBarContainer, @NonNull FrameLayout sheetWrapper, @NonNull LinearLayout sheetContainer, @NonNull FrameLayout headerContainer, @NonNull LinearLayout sheetContent, @NonNull FrameLayout content, @NonNull FrameLayout innerContainer, @NonNull FrameLayout footerContainer, @NonNull FrameLayout extraContent, @NonNull View overlay, @NonNull ViewNavBarBinding navBarLayout) {
    this.rootView = rootView;
    this.shadowView = shadowView;
    this.statusBarContainer = statusBarContainer;
    this.sheetWrapper = sheetWrapper;
    this.sheetContainer = sheetContainer;
    this.headerContainer = headerContainer;
    this.sheetContent = sheetContent;
    this.content = content;
    this.innerContainer = innerContainer;
    this.footerContainer = footerContainer;
    this.extraContent = extraContent;
    this.overlay = overlay;
    this.navBarLayout = navBarLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingleSheetBinding bind(@NonNull View rootView) {
    int id;
    // There are twelve lookups, from shadow_view through nav_bar_layout. Each writes its ID into
    // id before the search, so a break at any step leaves the right ID for the error message.
    missingId: {
      id = R.id.shadow_view;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.status_bar_container;
      FrameLayout statusBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusBarContainer == null) {
        break missingId;
      }

      id = R.id.sheet_wrapper;
      FrameLayout sheetWrapper = ViewBindings.findChildViewById(rootView, id);
      if (sheetWrapper == null) {
        break missingId;
      }

      id = R.id.sheet_container;
      LinearLayout sheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (sheetContainer == null) {
        break missingId;
      }

      id = R.id.header_container;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.sheet_content;
      LinearLayout sheetContent = ViewBindings.findChildViewById(rootView, id);
      if (sheetContent == null) {
        break missingId;
      }

      // The content field is looked up under R.id.s0, not under an ID called content. Any change
      // to either name must keep this pairing.
      id = R.id.s0;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.inner_container;
      FrameLayout innerContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerContainer == null) {
        break missingId;
      }

      id = R.id.footer_container;
      FrameLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.extra_content;
      FrameLayout extraContent = ViewBindings.findChildViewById(rootView, id);
      if (extraContent == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.nav_bar_layout;
      // Fetched as a plain View because its child views are resolved separately by the nested
      // binding on the next step.
      View navBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (navBarLayout == null) {
        break missingId;
      }
      // Runs only after every other lookup here has succeeded, and before the outer binding is
      // built, so the constructor always receives a ready nested binding.
      ViewNavBarBinding binding_navBarLayout = ViewNavBarBinding.bind(navBarLayout);

      return new FragmentSingleSheetBinding((CoordinatorLayout) rootView, shadowView, statusBarContainer, sheetWrapper, sheetContainer, headerContainer, sheetContent, content, innerContainer, footerContainer, extraContent, overlay, binding_navBarLayout);
    }
    // If, for example, every view up to footer_container was found but extra_content was not, id
    // still holds R.id.extra_content, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

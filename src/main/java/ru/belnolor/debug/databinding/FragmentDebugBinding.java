/*
 * Binds the debug screen's layout: bind looks up each required child by id inside the given root,
 * binds the loader include through ViewDebugLoaderBinding, and exposes the views as public fields.
 */
package ru.belnolor.debug.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.debug.R;
import ru.belnolor.deli_ui_kit.toolbar.ToolbarView;

/**
 * Binds fragment_debug.xml: a LinearLayout root holding toolbar, placeholderText, loaderLayout, recyclerView.
 */
public final class FragmentDebugBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot as the LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TextView placeholderText;

  /**
   * The included loader layout, held as its own binding rather than as a plain view.
   */
  @NonNull
  public final ViewDebugLoaderBinding loaderLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentDebugBinding(@NonNull LinearLayout rootView, @NonNull ToolbarView toolbar, @NonNull TextView placeholderText, @NonNull ViewDebugLoaderBinding loaderLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.placeholderText = placeholderText;
    this.loaderLayout = loaderLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of this block leaves id naming the
    // first view not found. The lookups run in order: toolbar, placeholder, loader, list.
    missingId: {
      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.placeholder_text;
      TextView placeholderText = ViewBindings.findChildViewById(rootView, id);
      if (placeholderText == null) {
        break missingId;
      }

      id = R.id.loader_layout;
      View loaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (loaderLayout == null) {
        break missingId;
      }
      // A loader found without its own progress bar makes this call throw, naming that inner id.
      ViewDebugLoaderBinding binding_loaderLayout = ViewDebugLoaderBinding.bind(loaderLayout);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws here.
      return new FragmentDebugBinding((LinearLayout) rootView, toolbar, placeholderText, binding_loaderLayout, recyclerView);
    }
    // The message carries the id's resource name, for example one ending in id/recycler_view when
    // the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

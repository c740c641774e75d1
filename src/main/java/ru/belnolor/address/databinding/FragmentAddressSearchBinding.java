/*
 * Gives typed access to the address search screen's input, results recycler, toolbar and progress
 * loader under a given root view. bind looks the four up by id in that order and stops at the
 * first one missing, throwing with its resource name. Otherwise it returns a binding that keeps
 * the root as passed, and getRoot returns it as a plain View.
 */
package ru.belnolor.address.databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.address.R;
import ru.belnolor.components.view.InputView;
import ru.belnolor.deli_ui_kit.toolbar.ToolbarView;

/**
 * Binds address_a.xml: input, recycler, toolbar, loader.
 */
public final class FragmentAddressSearchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final InputView input;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final ProgressBar loader;

  private FragmentAddressSearchBinding(@NonNull View rootView, @NonNull InputView input, @NonNull RecyclerView recycler, @NonNull ToolbarView toolbar, @NonNull ProgressBar loader) {
    this.rootView = rootView;
    this.input = input;
    this.recycler = recycler;
    this.toolbar = toolbar;
    this.loader = loader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressSearchBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress; after a break it names the missing view.
    int id;
    missingId: {
      // Each id is set before its lookup, so a null result can break straight out with id still
      // pointing at it.
      id = R.id.address_search_input;
      InputView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.address_search_recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.address_search_toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.address_search_loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // No cast here: the root is kept as a View of any class.
      return new FragmentAddressSearchBinding(rootView, input, recycler, toolbar, loader);
    }
    // Example: if input and recycler are found but the toolbar is missing, the search stops at
    // R.id.address_search_toolbar and the message names that id. The loader is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

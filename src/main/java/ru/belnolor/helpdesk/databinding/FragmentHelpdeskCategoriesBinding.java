/*
 * Gives the categories screen typed, non-null references to its toolbar, progress bar and list,
 * looked up once by bind from an already inflated view. A caller keeps the binding and reaches
 * those views through its fields instead of searching the tree again.
 */
package ru.belnolor.helpdesk.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.toolbar.DeliToolbar;
import ru.belnolor.helpdesk.R;

/**
 * The helpdesk categories: toolbar with search, the list and its progress.
 */
public final class FragmentHelpdeskCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DeliToolbar toolbar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recycler;

  private FragmentHelpdeskCategoriesBinding(@NonNull LinearLayout rootView, @NonNull DeliToolbar toolbar, @NonNull ProgressBar progress, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progress = progress;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks each child up by id in the order toolbar, progress, recycler; id always holds the one
   * being looked for, so on the first miss the exception names that resource.
   */
  @NonNull
  public static FragmentHelpdeskCategoriesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      DeliToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentHelpdeskCategoriesBinding((LinearLayout) rootView, toolbar, progress, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

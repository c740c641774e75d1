/*
 * View binding for the region selection layout. bind finds the toolbar, the list and the progress
 * bar inside an inflated root, in that order, and hands them with the root to the private
 * constructor. A null lookup breaks out of the labeled block, and the id left in place names the
 * missing view in the thrown NullPointerException.
 */
package ru.belnolor.authorization.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.authorization.R;
import ru.belnolor.components.toolbar.DeliToolbar;

/**
 * Binds fragment_region_selection.xml.
 */
public final class FragmentRegionSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DeliToolbar box;

  @NonNull
  public final RecyclerView contentContainer;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentRegionSelectionBinding(@NonNull LinearLayout rootView, @NonNull DeliToolbar box, @NonNull RecyclerView contentContainer, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.box = box;
    this.contentContainer = contentContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegionSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored in the shared variable before its lookup, so the error path after the
      // block can report it.
      id = R.id.box;
      DeliToolbar box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }
      id = R.id.content_container;
      RecyclerView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This is reached only when all three lookups succeed, and the cast requires the layout root
      // to be a LinearLayout.
      return new FragmentRegionSelectionBinding((LinearLayout) rootView, box, contentContainer, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

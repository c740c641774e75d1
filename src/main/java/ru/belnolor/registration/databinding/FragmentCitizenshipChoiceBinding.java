/*
 * Binds a screen whose LinearLayout root holds a DeliToolbar and a RecyclerView, each kept as a
 * typed field. bind finds the toolbar first, then the list. It throws naming whichever is missing
 * first.
 */
package ru.belnolor.registration.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.components.toolbar.DeliToolbar;

import ru.belnolor.registration.R;

/**
 * Binds fragment_citizenship_choice.xml: a LinearLayout root holding toolbar, recyclerView.
 */
public final class FragmentCitizenshipChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DeliToolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentCitizenshipChoiceBinding(@NonNull LinearLayout rootView, @NonNull DeliToolbar toolbar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCitizenshipChoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      // The toolbar is fetched as the components library's DeliToolbar type, so a different
      // toolbar class under this id would fail the assignment's cast.
      DeliToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Both lookups passed, so the root is cast and the binding is built with non-null children.
      return new FragmentCitizenshipChoiceBinding((LinearLayout) rootView, toolbar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

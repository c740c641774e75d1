/*
 * Turns the inflated view_delegate_stars_group root into typed access to its StarsGroup child:
 * bind looks the child up by R.id.stars_group, and getRoot hands the same root back as a
 * FrameLayout.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.stars_group.StarsGroup;

/**
 * Binding of R.layout.view_delegate_stars_group: starsGroup. Binds a FrameLayout root.
 */
public final class ViewDelegateStarsGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StarsGroup starsGroup;

  private ViewDelegateStarsGroupBinding(@NonNull FrameLayout rootView, @NonNull StarsGroup starsGroup) {
    this.rootView = rootView;
    this.starsGroup = starsGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelegateStarsGroupBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and lands on the throw below, with id
    // still holding the lookup that failed, so the message names that view's resource.
    missingId: {
      id = R.id.stars_group;
      StarsGroup starsGroup = ViewBindings.findChildViewById(rootView, id);
      if (starsGroup == null) {
        break missingId;
      }

      return new ViewDelegateStarsGroupBinding((FrameLayout) rootView, starsGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

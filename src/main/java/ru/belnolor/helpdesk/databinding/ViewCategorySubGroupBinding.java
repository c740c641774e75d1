/*
 * Wraps a matching-theme row of the search results, exposing its one text view once bind has found
 * it under the given root.
 */
package ru.belnolor.helpdesk.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.helpdesk.R;

/**
 * A theme found by search.
 */
public final class ViewCategorySubGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCategorySubgroupName;

  private ViewCategorySubGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCategorySubgroupName) {
    this.rootView = rootView;
    this.tvCategorySubgroupName = tvCategorySubgroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A missing tv_category_subgroup_name breaks out of the block at once, and its resource name
   * goes into the thrown NullPointerException.
   */
  @NonNull
  public static ViewCategorySubGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_category_subgroup_name;
      TextView tvCategorySubgroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategorySubgroupName == null) {
        break missingId;
      }

      // The root's type is fixed here as well: a root that is not a LinearLayout makes this cast
      // throw.
      return new ViewCategorySubGroupBinding((LinearLayout) rootView, tvCategorySubgroupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps one inflated category row so the name text, the clickable collapse area and its arrow are
 * reached through final fields instead of repeated lookups.
 */
package ru.belnolor.helpdesk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.helpdesk.R;

/**
 * A helpdesk category: its name and the collapse button with its arrow.
 */
public final class ViewCategoryGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnCollapse;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final ImageView ivCollapseIcon;

  private ViewCategoryGroupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnCollapse, @NonNull TextView tvCategoryName, @NonNull ImageView ivCollapseIcon) {
    this.rootView = rootView;
    this.btnCollapse = btnCollapse;
    this.tvCategoryName = tvCategoryName;
    this.ivCollapseIcon = ivCollapseIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the collapse area, then the name, then the arrow; the first one missing ends the
   * search, and id is left holding its id for the error below.
   */
  @NonNull
  public static ViewCategoryGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_collapse;
      LinearLayout btnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapse == null) {
        break missingId;
      }

      id = R.id.tv_category_name;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.iv_collapse_icon;
      ImageView ivCollapseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCollapseIcon == null) {
        break missingId;
      }

      // The root passed in must itself be a LinearLayout for this cast to succeed.
      return new ViewCategoryGroupBinding((LinearLayout) rootView, btnCollapse, tvCategoryName, ivCollapseIcon);
    }
    // Reaching here means a required child was absent; the thrown NullPointerException carries its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

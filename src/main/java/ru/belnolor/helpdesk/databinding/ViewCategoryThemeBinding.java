/*
 * Wraps a theme row shown under an expanded category, giving final-field access to its container
 * and its text once bind has found both.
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
 * A theme of an expanded category.
 */
public final class ViewCategoryThemeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout categoryThemeContainer;

  @NonNull
  public final TextView tvCategoryTheme;

  private ViewCategoryThemeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout categoryThemeContainer, @NonNull TextView tvCategoryTheme) {
    this.rootView = rootView;
    this.categoryThemeContainer = categoryThemeContainer;
    this.tvCategoryTheme = tvCategoryTheme;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the container first and the theme text second; whichever is missing first ends the
   * search, so a row lacking both is reported by the container's id.
   */
  @NonNull
  public static ViewCategoryThemeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category_theme_container;
      LinearLayout categoryThemeContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryThemeContainer == null) {
        break missingId;
      }

      id = R.id.tv_category_theme;
      TextView tvCategoryTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTheme == null) {
        break missingId;
      }

      // The root has to be a LinearLayout for this cast; the container is a separate child found
      // by id, not the root.
      return new ViewCategoryThemeBinding((LinearLayout) rootView, categoryThemeContainer, tvCategoryTheme);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

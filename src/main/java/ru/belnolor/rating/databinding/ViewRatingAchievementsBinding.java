/*
 * Binds a LinearLayout to the RecyclerView that lists achievements. bind finds the list under the
 * root by R.id.achievements_list and wraps both; getRoot returns the root and achievementsList
 * returns the list.
 */
package ru.belnolor.rating.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.rating.R;

/**
 * A horizontal list of achievements.
 */
public final class ViewRatingAchievementsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView achievementsList;

  private ViewRatingAchievementsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView achievementsList) {
    this.rootView = rootView;
    this.achievementsList = achievementsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRatingAchievementsBinding bind(@NonNull View rootView) {
    int id;
    // If the list is missing, control leaves this block and the code after it throws a
    // NullPointerException with the ID's resource name, so no binding without a list is ever
    // built.
    missingId: {
      id = R.id.achievements_list;
      RecyclerView achievementsList = ViewBindings.findChildViewById(rootView, id);
      if (achievementsList == null) {
        break missingId;
      }

      return new ViewRatingAchievementsBinding((LinearLayout) rootView, achievementsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a LinearLayout root with an ImageView and two TextViews found by id. bind searches
 * ivAction, tvTitle, then tvTitleSecondary. The first one absent aborts with a
 * NullPointerException naming it, and only a full set reaches the private constructor.
 */
package ru.belnolor.car.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.car.R;

/**
 * Binds view_car_action.xml: ivAction, tvTitle, tvTitleSecondary.
 */
public final class ViewCarActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleSecondary;

  private ViewCarActionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAction, @NonNull TextView tvTitle, @NonNull TextView tvTitleSecondary) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.tvTitle = tvTitle;
    this.tvTitleSecondary = tvTitleSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarActionBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return to the throw, carrying the id of the lookup that failed.
    missingId: {
      id = R.id.ivAction;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleSecondary;
      TextView tvTitleSecondary = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSecondary == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; another type fails this cast with ClassCastException.
      return new ViewCarActionBinding((LinearLayout) rootView, ivAction, tvTitle, tvTitleSecondary);
    }
    // For a missing tvTitle, the message ends with the resource name of tvTitle in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a withdrawn-goal row: a LinearLayout root with a text view and a second text view for its
 * action. bind finds tv_text first and then tv_action, so a layout lacking both reports tv_text,
 * the first one checked.
 */
package ru.belnolor.rating.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.rating.R;

/**
 * A withdrawn goal row with its action.
 */
public final class ViewChangeWithdrawnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvAction;

  /**
   * The constructor is private, and bind supplies views it has already found.
   */
  private ViewChangeWithdrawnBinding(@NonNull LinearLayout rootView, @NonNull TextView tvText, @NonNull TextView tvAction) {
    this.rootView = rootView;
    this.tvText = tvText;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChangeWithdrawnBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it names the view that failed.
    missingId: {
      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching the field type.
      return new ViewChangeWithdrawnBinding((LinearLayout) rootView, tvText, tvAction);
    }
    // The resource name of the missing id makes up the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

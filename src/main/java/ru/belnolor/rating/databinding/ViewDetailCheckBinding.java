/*
 * Holds typed references to a LinearLayout row and its check image, title and subtitle, so callers
 * can fill them without looking up IDs. The static bind is the only way to build one. It resolves
 * each child under the given root in turn and passes them to the private constructor, and getRoot
 * returns that same root.
 */
package ru.belnolor.rating.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.rating.R;

/**
 * A detail with a check mark.
 */
public final class ViewDetailCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private ViewDetailCheckBinding(@NonNull LinearLayout rootView, @NonNull ImageView check, @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.check = check;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailCheckBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out here with id still set to the missing view's ID. If title is
    // absent, check is found first and the error then names title.
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new ViewDetailCheckBinding((LinearLayout) rootView, check, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a LinearLayout row holding a TextView and an ImageView as typed fields. bind finds the
 * text first, then the image. It builds the binding only if both exist; otherwise it throws naming
 * the first absent id.
 */
package ru.belnolor.registration.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.registration.R;

/**
 * Binds view_citizenship_item.xml: a LinearLayout root holding title, check.
 */
public final class ViewCitizenshipItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView check;

  /**
   * Reachable only from bind, after both children were found.
   */
  private ViewCitizenshipItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull ImageView check) {
    this.rootView = rootView;
    this.title = title;
    this.check = check;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCitizenshipItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      return new ViewCitizenshipItemBinding((LinearLayout) rootView, title, check);
    }
    // When both children are missing, id is still R.id.title here, because the title lookup breaks
    // before check is tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

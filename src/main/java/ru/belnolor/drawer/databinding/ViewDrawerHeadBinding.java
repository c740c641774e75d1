/*
 * Binds the drawer head layout. bind looks up the three text views under the given root by id and,
 * if every one is found, keeps them with the root in final fields. The lookups run in a fixed
 * order and stop at the first missing view, whose resource name goes into a NullPointerException.
 * getRoot returns the same root that bind received.
 */
package ru.belnolor.drawer.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.drawer.R;

/**
 * Binds view_drawer_head.xml: a View root holding tvDrawerTitle, tvDrawerSubTitle, tvDrawerExtra.
 */
public final class ViewDrawerHeadBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvDrawerTitle;

  @NonNull
  public final TextView tvDrawerSubTitle;

  @NonNull
  public final TextView tvDrawerExtra;

  private ViewDrawerHeadBinding(@NonNull View rootView, @NonNull TextView tvDrawerTitle, @NonNull TextView tvDrawerSubTitle, @NonNull TextView tvDrawerExtra) {
    this.rootView = rootView;
    this.tvDrawerTitle = tvDrawerTitle;
    this.tvDrawerSubTitle = tvDrawerSubTitle;
    this.tvDrawerExtra = tvDrawerExtra;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDrawerHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_drawer_title;
      TextView tvDrawerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerTitle == null) {
        break missingId;
      }

      id = R.id.tv_drawer_sub_title;
      TextView tvDrawerSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_drawer_extra;
      TextView tvDrawerExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerExtra == null) {
        break missingId;
      }

      return new ViewDrawerHeadBinding(rootView, tvDrawerTitle, tvDrawerSubTitle, tvDrawerExtra);
    }
    // Reached only by a break, so id still holds the id of the lookup that failed; for example, it
    // is tv_drawer_sub_title when the title was found but the subtitle was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

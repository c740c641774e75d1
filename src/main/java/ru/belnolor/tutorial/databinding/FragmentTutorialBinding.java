/*
 * View binding for the tutorial layout. bind looks up each required child under the given root by
 * id and keeps them as fields, with the root itself held as a LinearLayout. Lookups run in a fixed
 * order inside a labeled block, and the first id not found breaks out of it; that id's resource
 * name then goes into a NullPointerException message. The binding is constructed only when all six
 * views are found.
 */
package ru.belnolor.tutorial.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.tutorial.R;

/**
 * The tutorial story screen: close, picture, texts and its two buttons.
 */
public final class FragmentTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button deeplink;

  @NonNull
  public final Button action;

  private FragmentTutorialBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull ImageView picture, @NonNull TextView title, @NonNull TextView description,
      @NonNull Button deeplink, @NonNull Button action) {
    this.rootView = rootView;
    this.close = close;
    this.picture = picture;
    this.title = title;
    this.description = description;
    this.deeplink = deeplink;
    this.action = action;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // break missingId skips the return and falls through to the error below.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.deeplink;
      Button deeplink = ViewBindings.findChildViewById(rootView, id);
      if (deeplink == null) {
        break missingId;
      }

      id = R.id.action;
      Button action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type fails here with
      // ClassCastException.
      return new FragmentTutorialBinding((LinearLayout) rootView, close, picture, title,
          description, deeplink, action);
    }
    // getResourceName gives the full package:type/name form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to a FrameLayout root and five of its descendant views. bind looks each
 * child up by id under the given root, in a fixed order, and builds the binding only if all five
 * are found. Otherwise it throws a NullPointerException that names the first id it could not find.
 * getRoot returns the root the binding was built from.
 */
package ru.belnolor.account_merge.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.account_merge.R;

/**
 * Binds activity_merge_account.xml.
 */
public final class ActivityMergeAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ProgressBar loader;

  private ActivityMergeAccountBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon, @NonNull TextView title, @NonNull TextView subtitle, @NonNull FrameLayout contentContainer, @NonNull ProgressBar loader) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.contentContainer = contentContainer;
    this.loader = loader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMergeAccountBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.icon;
      // findChildViewById searches the root's descendants, and a null result ends the block at
      // once, so later ids are not looked up.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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
      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }
      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // Casts the root, so a root of another type throws ClassCastException even when all five
      // children exist.
      return new ActivityMergeAccountBinding((FrameLayout) rootView, icon, title, subtitle, contentContainer, loader);
    }
    // getResourceName turns the missing numeric id into its full resource name, which makes the
    // error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

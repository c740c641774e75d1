/*
 * Binds one row of the user-type selector. bind finds the content layout, the colour indicator and
 * the title by id under a FrameLayout root and keeps them in final fields. Lookups go in order and
 * stop at the first absent view, whose resource name is put into a NullPointerException. The
 * indicator is held as a plain View, so any view type with that id passes.
 */
package ru.belnolor.drawer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.drawer.R;

/**
 * Binds view_drawer_user_type_item.xml: a FrameLayout root holding contentLayout, colorIndicator, title.
 */
public final class ViewDrawerUserTypeItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View colorIndicator;

  @NonNull
  public final TextView title;

  private ViewDrawerUserTypeItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout, @NonNull View colorIndicator, @NonNull TextView title) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.colorIndicator = colorIndicator;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDrawerUserTypeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.color_indicator;
      View colorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (colorIndicator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, after all three children are found, so a root of another
      // type passes the lookups and then fails with a ClassCastException.
      return new ViewDrawerUserTypeItemBinding((FrameLayout) rootView, contentLayout, colorIndicator, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

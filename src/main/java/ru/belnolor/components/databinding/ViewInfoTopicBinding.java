/*
 * Exposes an info topic layout through typed fields: bind resolves its title and text views once,
 * and the instance keeps them with the LinearLayout root.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.R;

/**
 * Binds view_info_topic.xml: a LinearLayout root holding title, text.
 */
public final class ViewInfoTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView text;

  /**
   * Private, so the only source of instances is bind.
   */
  private ViewInfoTopicBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView text) {
    this.rootView = rootView;
    this.title = title;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInfoTopicBinding bind(@NonNull View rootView) {
    // Records the id being tried, so on break it identifies the missing child. Title is checked
    // before text, so title is reported when both are absent.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ViewInfoTopicBinding((LinearLayout) rootView, title, text);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

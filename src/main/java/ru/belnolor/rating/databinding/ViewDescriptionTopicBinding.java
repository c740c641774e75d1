/*
 * Binds a description topic layout: a LinearLayout root with a header TextView and a text
 * TextView. bind looks up tv_header first and tv_text second under the root. It builds the binding
 * only when both exist, and otherwise throws with the name of the first missing one.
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
 * A description topic: header and text.
 */
public final class ViewDescriptionTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvText;

  /**
   * This is reached only from bind, after both lookups have succeeded.
   */
  private ViewDescriptionTopicBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHeader, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDescriptionTopicBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out skips the return and lands on the error path below.
    missingId: {
      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The cast fails if the root is not a LinearLayout.
      return new ViewDescriptionTopicBinding((LinearLayout) rootView, tvHeader, tvText);
    }
    // For example, a layout without tv_text produces a message ending in id/tv_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

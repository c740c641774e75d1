/*
 * Binds a section header row: a LinearLayout root with one TextView, tv_header. bind returns a
 * binding only when that view is found under the root, and throws otherwise.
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
 * A section name in the rating changes sheet.
 */
public final class ViewChangeSectionNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeader;

  /**
   * The constructor is private, so instances come only from bind.
   */
  private ViewChangeSectionNameBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChangeSectionNameBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here can only mean that tv_header is missing.
    missingId: {
      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ViewChangeSectionNameBinding((LinearLayout) rootView, tvHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message gives the missing view's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

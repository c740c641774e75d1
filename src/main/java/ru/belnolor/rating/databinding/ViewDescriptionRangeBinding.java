/*
 * Binds a range row of a description: a LinearLayout root with a header text plus from and to
 * texts. bind checks tv_header, tv_from and tv_to in that order. The first missing view ends the
 * search and is named in the exception; the binding is built only when all three exist.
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
 * A description range: header and its from/to values.
 */
public final class ViewDescriptionRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvTo;

  /**
   * The constructor is private, and every field is set once from bind's non-null lookups.
   */
  private ViewDescriptionRangeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHeader, @NonNull TextView tvFrom, @NonNull TextView tvTo) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
    this.tvFrom = tvFrom;
    this.tvTo = tvTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDescriptionRangeBinding bind(@NonNull View rootView) {
    int id;
    // For example, with the header and from present but to absent, id is tv_to when the block
    // breaks.
    missingId: {
      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_to;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      // The root is assumed to be a LinearLayout, and the cast fails otherwise.
      return new ViewDescriptionRangeBinding((LinearLayout) rootView, tvHeader, tvFrom, tvTo);
    }
    // getResourceName turns the numeric id into its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

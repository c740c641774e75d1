/*
 * Gives typed access to the four child views of the pay-parts card button. bind looks them up in a
 * fixed order: title, subtitle, loading view, then button. It leaves the labeled block at the
 * first view that is missing and throws with that view's resource name. When all four are found,
 * it stores them together with the root view.
 */
package ru.belnolor.debt.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import ru.belnolor.debt.R;

/**
 * Binds view_pay_parts_card_button.xml (a merge layout inflated into PayPartsCardButton): title, subtitle, loadingView, button.
 */
public final class ViewPayPartsCardButtonBinding implements ViewBinding {
  /**
   * The root is stored as any View, with no cast or type check.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ShimmerFrameLayout loadingView;

  @NonNull
  public final TextView button;

  private ViewPayPartsCardButtonBinding(@NonNull View rootView, @NonNull TextView title, @NonNull TextView subtitle, @NonNull ShimmerFrameLayout loadingView, @NonNull TextView button) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.loadingView = loadingView;
    this.button = button;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPayPartsCardButtonBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the first missing view. For
    // example, if both title and subtitle are missing, only the title is named in the message.
    int id;
    missingId: {
      id = R.id.pay_parts_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.pay_parts_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.pay_parts_loading_view;
      ShimmerFrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.pay_parts_button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // All four views are non-null here, which matches the @NonNull fields.
      return new ViewPayPartsCardButtonBinding(rootView, title, subtitle, loadingView, button);
    }
    // Reached only by breaking out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the options section. bind finds the title, the row container, the included shimmer
 * placeholder and the shimmer frame by id under the given root. It stops at the first one missing
 * with a NullPointerException naming that resource. The included placeholder is found as a plain
 * view and wrapped in its own binding, so callers reach it through shimmerLayout.getRoot().
 */
package ru.belnolor.constructor.databinding;

import android.view.View;
import android.widget.LinearLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import ru.belnolor.deli_ui_kit.list_item.icon.IconListItem;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.constructor.R;

/**
 * Binds view_constructor_section.xml (an options section of a constructor sheet): titleView, rowContainer, shimmerLayout, shimmerView.
 */
public final class ViewConstructorSectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final IconListItem titleView;

  @NonNull
  public final LinearLayout rowContainer;

  @NonNull
  public final ViewConstructorSectionShimmerBinding shimmerLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  private ViewConstructorSectionBinding(@NonNull View rootView, @NonNull IconListItem titleView, @NonNull LinearLayout rowContainer, @NonNull ViewConstructorSectionShimmerBinding shimmerLayout, @NonNull ShimmerFrameLayout shimmerView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.rowContainer = rowContainer;
    this.shimmerLayout = shimmerLayout;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConstructorSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.constructor_section_title;
      IconListItem titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.constructor_row_container;
      LinearLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      id = R.id.constructor_section_shimmer;
      // The include is looked up as an untyped View with no cast, because the nested binding does
      // the wrapping.
      View shimmerLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayoutView == null) {
        break missingId;
      }
      // The nested bind only stores the view and cannot fail, so the shimmer frame below is the
      // last check that can break out.
      ViewConstructorSectionShimmerBinding shimmerLayout = ViewConstructorSectionShimmerBinding.bind(shimmerLayoutView);

      id = R.id.constructor_shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      return new ViewConstructorSectionBinding(rootView, titleView, rowContainer, shimmerLayout, shimmerView);
    }
    // The id still holds whichever lookup broke out, e.g. constructor_row_container when the title
    // was found but the container was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

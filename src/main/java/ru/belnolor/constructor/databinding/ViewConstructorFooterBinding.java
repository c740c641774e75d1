/*
 * Holds typed references to six child views of the constructor footer and finds them in one pass.
 * bind looks up each view by id under the given root in a fixed order. The first view that is
 * absent stops the lookup and becomes a NullPointerException naming its resource, so an instance
 * is never built with a null field. The constructor is private, so bind is the only way to create
 * one. getRoot returns the view that was passed to bind.
 */
package ru.belnolor.constructor.databinding;

import android.view.View;
import android.widget.TextView;
import com.facebook.shimmer.ShimmerFrameLayout;
import ru.belnolor.deli_ui_kit.button.ActionButton;
import ru.belnolor.deli_ui_kit.list_item.icon.IconListItem;
import ru.belnolor.design_system.components.ghost_button.GhostButton;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.constructor.R;

/**
 * Binds view_constructor_footer.xml (a merge layout inflated into ConstructorFooterView): priceInfoView, linkInfoView, subTitleView, shimmerLink, shimmerSubTitle, primaryButtonView.
 */
public final class ViewConstructorFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final IconListItem priceInfoView;

  @NonNull
  public final GhostButton linkInfoView;

  @NonNull
  public final TextView subTitleView;

  @NonNull
  public final ShimmerFrameLayout shimmerLink;

  @NonNull
  public final ShimmerFrameLayout shimmerSubTitle;

  @NonNull
  public final ActionButton primaryButtonView;

  private ViewConstructorFooterBinding(@NonNull View rootView, @NonNull IconListItem priceInfoView, @NonNull GhostButton linkInfoView, @NonNull TextView subTitleView, @NonNull ShimmerFrameLayout shimmerLink, @NonNull ShimmerFrameLayout shimmerSubTitle, @NonNull ActionButton primaryButtonView) {
    this.rootView = rootView;
    this.priceInfoView = priceInfoView;
    this.linkInfoView = linkInfoView;
    this.subTitleView = subTitleView;
    this.shimmerLink = shimmerLink;
    this.shimmerSubTitle = shimmerSubTitle;
    this.primaryButtonView = primaryButtonView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConstructorFooterBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the first view that was
    // missing.
    int id;
    // A break leaves this labelled block, skips the return and falls through to the error below.
    // The block cannot end any other way than by returning.
    missingId: {
      id = R.id.constructor_price_info;
      // findChildViewById searches the root's subtree. Its result is cast to the declared type, so
      // a view of another class under this id fails with a ClassCastException rather than giving
      // null.
      IconListItem priceInfoView = ViewBindings.findChildViewById(rootView, id);
      if (priceInfoView == null) {
        break missingId;
      }

      id = R.id.constructor_link_info;
      GhostButton linkInfoView = ViewBindings.findChildViewById(rootView, id);
      if (linkInfoView == null) {
        break missingId;
      }

      id = R.id.constructor_sub_title;
      TextView subTitleView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleView == null) {
        break missingId;
      }

      id = R.id.constructor_shimmer_link;
      ShimmerFrameLayout shimmerLink = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLink == null) {
        break missingId;
      }

      id = R.id.constructor_shimmer_sub_title;
      ShimmerFrameLayout shimmerSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSubTitle == null) {
        break missingId;
      }

      id = R.id.constructor_primary_button;
      ActionButton primaryButtonView = ViewBindings.findChildViewById(rootView, id);
      if (primaryButtonView == null) {
        break missingId;
      }

      return new ViewConstructorFooterBinding(rootView, priceInfoView, linkInfoView, subTitleView, shimmerLink, shimmerSubTitle, primaryButtonView);
    }
    // getResourceName turns the int id into its qualified resource name, so the message shows
    // which view was missing instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

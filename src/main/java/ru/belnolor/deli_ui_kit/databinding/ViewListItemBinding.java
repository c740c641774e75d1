/*
 * Looks up the four required children of a view holding the merged list-row layout, including a
 * custom primary-info view and a badge view, and keeps them in final fields. bind, the only way
 * in, checks them in a fixed order and throws at the first one absent, naming its resource.
 * getRoot returns the view given to bind.
 */
package ru.belnolor.deli_ui_kit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.deli_ui_kit.R;
import ru.belnolor.deli_ui_kit.button.ActionButtonBubbleView;
import ru.belnolor.deli_ui_kit.list_item.ListItemPrimaryInfoView;

/**
 * Binding of R.layout.view_list_item: leftIcon, primaryInfo, primaryBadge, secondaryInfoContainer. Binds the root of the merged layout.
 */
public final class ViewListItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final ListItemPrimaryInfoView primaryInfo;

  @NonNull
  public final ActionButtonBubbleView primaryBadge;

  /**
   * Found by the id secondary_view, not by a name matching this field, so the layout must give
   * this frame that id.
   */
  @NonNull
  public final FrameLayout secondaryInfoContainer;

  private ViewListItemBinding(@NonNull View rootView, @NonNull AppCompatImageView leftIcon, @NonNull ListItemPrimaryInfoView primaryInfo, @NonNull ActionButtonBubbleView primaryBadge, @NonNull FrameLayout secondaryInfoContainer) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.primaryInfo = primaryInfo;
    this.primaryBadge = primaryBadge;
    this.secondaryInfoContainer = secondaryInfoContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListItemBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks to the throw with id still set; a missing primary_badge, for
    // example, is reported before secondary_view is ever looked up.
    missingId: {
      id = R.id.left_icon;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.primary_info;
      ListItemPrimaryInfoView primaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (primaryInfo == null) {
        break missingId;
      }

      id = R.id.primary_badge;
      ActionButtonBubbleView primaryBadge = ViewBindings.findChildViewById(rootView, id);
      if (primaryBadge == null) {
        break missingId;
      }

      id = R.id.secondary_view;
      FrameLayout secondaryInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondaryInfoContainer == null) {
        break missingId;
      }

      return new ViewListItemBinding(rootView, leftIcon, primaryInfo, primaryBadge, secondaryInfoContainer);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the seven views of the action button's primary info block: the left and right icon groups
 * with their icons, and the title, secondary title and subtitle texts. bind resolves them one by
 * one under the given root, in declaration order. It either returns a binding with every field set
 * or throws for the first view it cannot find. Because the lookup stops at the first miss, a
 * layout lacking several ids reports only the earliest of them in that order.
 */
package ru.belnolor.deli_ui_kit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.deli_ui_kit.R;

/**
 * Binding of R.layout.view_action_button_primary_info: leftIconGroup, leftIcon, title, titleSecondary, subTitle, rightIconGroup, rightIcon. Binds the root of the merged layout.
 */
public final class ViewActionButtonPrimaryInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout leftIconGroup;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView titleSecondary;

  @NonNull
  public final AppCompatTextView subTitle;

  @NonNull
  public final FrameLayout rightIconGroup;

  @NonNull
  public final AppCompatImageView rightIcon;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has returned
   * a view.
   */
  private ViewActionButtonPrimaryInfoBinding(@NonNull View rootView, @NonNull FrameLayout leftIconGroup, @NonNull AppCompatImageView leftIcon, @NonNull AppCompatTextView title, @NonNull AppCompatTextView titleSecondary, @NonNull AppCompatTextView subTitle, @NonNull FrameLayout rightIconGroup, @NonNull AppCompatImageView rightIcon) {
    this.rootView = rootView;
    this.leftIconGroup = leftIconGroup;
    this.leftIcon = leftIcon;
    this.title = title;
    this.titleSecondary = titleSecondary;
    this.subTitle = subTitle;
    this.rightIconGroup = rightIconGroup;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionButtonPrimaryInfoBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, after a break, it names the view that failed.
    // For example, if title is absent, leftIconGroup and leftIcon are found first and the message
    // names title.
    int id;
    missingId: {
      id = R.id.left_icon_group;
      FrameLayout leftIconGroup = ViewBindings.findChildViewById(rootView, id);
      if (leftIconGroup == null) {
        break missingId;
      }

      id = R.id.left_icon;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_secondary;
      AppCompatTextView titleSecondary = ViewBindings.findChildViewById(rootView, id);
      if (titleSecondary == null) {
        break missingId;
      }

      id = R.id.sub_title;
      AppCompatTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.right_icon_group;
      FrameLayout rightIconGroup = ViewBindings.findChildViewById(rootView, id);
      if (rightIconGroup == null) {
        break missingId;
      }

      id = R.id.right_icon;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      return new ViewActionButtonPrimaryInfoBinding(rootView, leftIconGroup, leftIcon, title, titleSecondary, subTitle, rightIconGroup, rightIcon);
    }
    // getResourceName turns the int id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

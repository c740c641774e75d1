/*
 * Binds the marketing hint layout, which is merged into a host widget. bind finds the container,
 * the icon, the title and the info text in that order, and fails with an exception naming the
 * first missing id. getRoot returns the host widget.
 */
package ru.belnolor.marketing_hint.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.marketing_hint.R;

/**
 * Binding of R.layout.widget_marketing_hint: clContainer, ivIcon, tvTitle, tvInfo. Binds the widget the merged layout was inflated into.
 */
public final class WidgetMarketingHintBinding implements ViewBinding {
  /**
   * Typed as View because the root is the widget the layout was merged into, not a view declared
   * in the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvInfo;

  private WidgetMarketingHintBinding(@NonNull View rootView, @NonNull ConstraintLayout clContainer, @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvInfo) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMarketingHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id first, so breaking out of the block leaves id naming the missing child
      // for the message below.
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_info;
      AppCompatTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // The root is passed on uncast, so any host view type is accepted.
      return new WidgetMarketingHintBinding(rootView, clContainer, ivIcon, tvTitle, tvInfo);
    }
    // The resource name appears in the exception message, which makes a layout that is missing a
    // view easy to spot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

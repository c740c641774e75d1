/*
 * Wraps a LinearLayout root with eight child views: a toolbar and its FrameLayout container, a
 * second LinearLayout container, two ImageViews, two TextViews and a LabelGroup. bind looks them
 * up by id in field order and throws on the first one not found. A layout lacking several of them
 * therefore reports only the earliest in that order. Only when all eight are found does the
 * private constructor run, storing each view in a final public field.
 */
package ru.belnolor.car.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.car.R;
import ru.belnolor.deli_ui_kit.toolbar.ToolbarView;
import ru.belnolor.design_system.components.label_group.LabelGroup;

/**
 * Binds view_car_header.xml: vToolbarContainer, vToolbar, vAdditionalContainer, ivIcon, tvTitle, tvSubTitle, ivAction, vApplicationProgressWidget.
 */
public final class ViewCarHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout vToolbarContainer;

  @NonNull
  public final ToolbarView vToolbar;

  /**
   * Found by id like the others; this LinearLayout is a separate object from the root even though
   * both share a type.
   */
  @NonNull
  public final LinearLayout vAdditionalContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final LabelGroup vApplicationProgressWidget;

  private ViewCarHeaderBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout vToolbarContainer, @NonNull ToolbarView vToolbar, @NonNull LinearLayout vAdditionalContainer, @NonNull ImageView ivIcon, @NonNull TextView tvTitle, @NonNull TextView tvSubTitle, @NonNull ImageView ivAction, @NonNull LabelGroup vApplicationProgressWidget) {
    this.rootView = rootView;
    this.vToolbarContainer = vToolbarContainer;
    this.vToolbar = vToolbar;
    this.vAdditionalContainer = vAdditionalContainer;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvSubTitle = tvSubTitle;
    this.ivAction = ivAction;
    this.vApplicationProgressWidget = vApplicationProgressWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups share this block. If tvSubTitle and ivAction are both absent, the break after
    // tvSubTitle leaves id set to R.id.tvSubTitle. ivAction and vApplicationProgressWidget are
    // then never searched, and the message names tvSubTitle.
    missingId: {
      id = R.id.vToolbarContainer;
      FrameLayout vToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (vToolbarContainer == null) {
        break missingId;
      }

      // Looked up from the root by its own id, not through vToolbarContainer.
      id = R.id.vToolbar;
      ToolbarView vToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vToolbar == null) {
        break missingId;
      }

      id = R.id.vAdditionalContainer;
      LinearLayout vAdditionalContainer = ViewBindings.findChildViewById(rootView, id);
      if (vAdditionalContainer == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.ivAction;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.vApplicationProgressWidget;
      LabelGroup vApplicationProgressWidget = ViewBindings.findChildViewById(rootView, id);
      if (vApplicationProgressWidget == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eight checks pass; another root type
      // throws ClassCastException here.
      return new ViewCarHeaderBinding((LinearLayout) rootView, vToolbarContainer, vToolbar, vAdditionalContainer, ivIcon, tvTitle, tvSubTitle, ivAction, vApplicationProgressWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package ru.belnolor.address.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import ru.belnolor.address.ui.select.view.AddressSelectResultView;
import ru.belnolor.components.view.actions_group.ListActionsView;
import ru.belnolor.deli_ui_kit.toolbar.ToolbarView;
import ru.belnolor.design_system.components.chip_32.Chip32;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.address.R;

/**
 * Binds address_b.xml, the map pick screen: map, pin, result, actions sheet, toolbar and title.
 */
public final class FragmentAddressSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final FrameLayout pinView;

  @NonNull
  public final ImageView pinIcon;

  @NonNull
  public final ProgressBar lockLoader;

  @NonNull
  public final AddressSelectResultView resultView;

  @NonNull
  public final ImageView locationAction;

  @NonNull
  public final Chip32 actionChip;

  @NonNull
  public final View titleBackground;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout contentSheet;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final ListActionsView actionsView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentAddressSelectBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout, @NonNull FrameLayout mapContainer, @NonNull FrameLayout pinView, @NonNull ImageView pinIcon, @NonNull ProgressBar lockLoader, @NonNull AddressSelectResultView resultView, @NonNull ImageView locationAction, @NonNull Chip32 actionChip, @NonNull View titleBackground, @NonNull TextView titleView, @NonNull LinearLayout contentSheet, @NonNull ToolbarView toolbar, @NonNull ListActionsView actionsView, @NonNull FrameLayout contentContainer, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.mapContainer = mapContainer;
    this.pinView = pinView;
    this.pinIcon = pinIcon;
    this.lockLoader = lockLoader;
    this.resultView = resultView;
    this.locationAction = locationAction;
    this.actionChip = actionChip;
    this.titleBackground = titleBackground;
    this.titleView = titleView;
    this.contentSheet = contentSheet;
    this.toolbar = toolbar;
    this.actionsView = actionsView;
    this.contentContainer = contentContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.address_select_root;
      ConstraintLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }
      id = R.id.address_select_map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }
      id = R.id.address_select_pin;
      FrameLayout pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }
      id = R.id.address_select_pin_icon;
      ImageView pinIcon = ViewBindings.findChildViewById(rootView, id);
      if (pinIcon == null) {
        break missingId;
      }
      id = R.id.address_select_lock_loader;
      ProgressBar lockLoader = ViewBindings.findChildViewById(rootView, id);
      if (lockLoader == null) {
        break missingId;
      }
      id = R.id.address_select_result;
      AddressSelectResultView resultView = ViewBindings.findChildViewById(rootView, id);
      if (resultView == null) {
        break missingId;
      }
      id = R.id.address_select_location;
      ImageView locationAction = ViewBindings.findChildViewById(rootView, id);
      if (locationAction == null) {
        break missingId;
      }
      id = R.id.address_select_chip;
      Chip32 actionChip = ViewBindings.findChildViewById(rootView, id);
      if (actionChip == null) {
        break missingId;
      }
      id = R.id.address_select_title_background;
      View titleBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleBackground == null) {
        break missingId;
      }
      id = R.id.address_select_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.address_select_content_sheet;
      LinearLayout contentSheet = ViewBindings.findChildViewById(rootView, id);
      if (contentSheet == null) {
        break missingId;
      }
      id = R.id.address_select_toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.address_select_actions;
      ListActionsView actionsView = ViewBindings.findChildViewById(rootView, id);
      if (actionsView == null) {
        break missingId;
      }
      id = R.id.address_select_content;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }
      id = R.id.address_select_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      return new FragmentAddressSelectBinding((ConstraintLayout) rootView, rootLayout, mapContainer, pinView, pinIcon, lockLoader, resultView, locationAction, actionChip, titleBackground, titleView, contentSheet, toolbar, actionsView, contentContainer, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

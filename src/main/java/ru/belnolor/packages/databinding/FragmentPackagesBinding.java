/*
 * Ties the packages screen layout to code: bind looks up the name list, the info list, the action
 * container, the button and the loader in that order, stopping at the first one that is missing.
 * The action container is bound again through its own binding, so its inner padding container must
 * exist too, or that nested bind throws. The root must be a FrameLayout; it is kept and returned
 * by getRoot.
 */
package ru.belnolor.packages.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.packages.R;

/**
 * Binds the packages screen: the name strip, the info list, the action and the loader.
 */
public final class FragmentPackagesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView packagesNameList;

  @NonNull
  public final RecyclerView packagesAdaptiveList;

  @NonNull
  public final ViewPackagesActionContainerBinding actionContainer;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ProgressBar loadingView;

  private FragmentPackagesBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView packagesNameList, @NonNull RecyclerView packagesAdaptiveList, @NonNull ViewPackagesActionContainerBinding actionContainer, @NonNull Button actionButton, @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.packagesNameList = packagesNameList;
    this.packagesAdaptiveList = packagesAdaptiveList;
    this.actionContainer = actionContainer;
    this.actionButton = actionButton;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackagesBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to the view just sought, so the error names
    // exactly that one; e.g. if action_button is absent, the two lists and the container have
    // already been found and the message names action_button.
    missingId: {
      id = R.id.packages_name_list;
      RecyclerView packagesNameList = ViewBindings.findChildViewById(rootView, id);
      if (packagesNameList == null) {
        break missingId;
      }

      id = R.id.packages_adaptive_list;
      RecyclerView packagesAdaptiveList = ViewBindings.findChildViewById(rootView, id);
      if (packagesAdaptiveList == null) {
        break missingId;
      }

      id = R.id.action_container;
      View actionContainerView = ViewBindings.findChildViewById(rootView, id);
      if (actionContainerView == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException if padding_container is not inside
      // this view, before the button is even looked up.
      ViewPackagesActionContainerBinding actionContainer = ViewPackagesActionContainerBinding.bind(actionContainerView);

      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new FragmentPackagesBinding((FrameLayout) rootView, packagesNameList, packagesAdaptiveList, actionContainer, actionButton, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

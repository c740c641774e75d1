/*
 * Looks up the deli sheet layout's child views by id and holds them as non-null fields; bind
 * checks each view in turn and fails on the first one absent, naming its resource in the
 * exception.
 */
package ru.belnolor.belnolor_core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.belnolor_core.R;
import ru.belnolor.design_system.components.bottom_sheet_header.BottomSheetHeader;

/**
 * Binds fragment_deli_sheet.xml: a FrameLayout root holding backgroundImage, header, content, recycler, contentLoading, fullLoading.
 */
public final class FragmentDeliSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final BottomSheetHeader header;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ProgressBar contentLoading;

  @NonNull
  public final FrameLayout fullLoading;

  /**
   * Private: instances come only from bind, after every view was found.
   */
  private FragmentDeliSheetBinding(@NonNull FrameLayout rootView, @NonNull ImageView backgroundImage, @NonNull BottomSheetHeader header, @NonNull FrameLayout content, @NonNull RecyclerView recycler, @NonNull ProgressBar contentLoading, @NonNull FrameLayout fullLoading) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.header = header;
    this.content = content;
    this.recycler = recycler;
    this.contentLoading = contentLoading;
    this.fullLoading = fullLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliSheetBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it names the one that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return; only when all six
    // views are found does the method return inside it.
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.header;
      BottomSheetHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.content_loading;
      ProgressBar contentLoading = ViewBindings.findChildViewById(rootView, id);
      if (contentLoading == null) {
        break missingId;
      }

      id = R.id.full_loading;
      FrameLayout fullLoading = ViewBindings.findChildViewById(rootView, id);
      if (fullLoading == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentDeliSheetBinding((FrameLayout) rootView, backgroundImage, header, content, recycler, contentLoading, fullLoading);
    }
    // Example: if recycler is absent, id is R.id.recycler, so the message ends with that id's
    // resource name; getResourceName itself throws if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

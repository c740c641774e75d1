/*
 * Binds the setup row's inflated views to typed fields. bind looks up four child views by resource
 * id, in a fixed order, under a root that must be a FrameLayout, and passes them to the private
 * constructor. The lookups sit inside a labelled block: the first one that returns null breaks
 * out, and the id still held is turned into its resource name for the thrown NullPointerException.
 * getRoot returns the root that was given to bind.
 */
package ru.belnolor.search.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.search.R;

/**
 * Binds view_search_setup.xml: the "my choice" row: title, count and settings button.
 */
public final class ViewSearchSetupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout searchOptionContainer;

  @NonNull
  public final TextView searchSetupTitle;

  @NonNull
  public final TextView optionCountTextView;

  @NonNull
  public final ImageView configButtonImageView;

  private ViewSearchSetupBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout searchOptionContainer, @NonNull TextView searchSetupTitle, @NonNull TextView optionCountTextView, @NonNull ImageView configButtonImageView) {
    this.rootView = rootView;
    this.searchOptionContainer = searchOptionContainer;
    this.searchSetupTitle = searchSetupTitle;
    this.optionCountTextView = optionCountTextView;
    this.configButtonImageView = configButtonImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchSetupBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first missing view.
    // For example, if the title is absent, search_setup_title is reported and the last two views
    // are never looked up.
    int id;
    missingId: {
      id = R.id.search_option_container;
      LinearLayout searchOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchOptionContainer == null) {
        break missingId;
      }

      id = R.id.search_setup_title;
      TextView searchSetupTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchSetupTitle == null) {
        break missingId;
      }

      id = R.id.option_count_text_view;
      TextView optionCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (optionCountTextView == null) {
        break missingId;
      }

      id = R.id.config_button_image_view;
      ImageView configButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (configButtonImageView == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; any other root type throws ClassCastException here
      // instead of the missing-view error.
      return new ViewSearchSetupBinding((FrameLayout) rootView, searchOptionContainer, searchSetupTitle, optionCountTextView, configButtonImageView);
    }
    // Reached only through a break, so id is always the id of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Looks up the review head's views once and keeps typed references to them. bind checks the root
 * and then each child id in a fixed order, and stops at the first one that is missing. getRoot
 * returns the same root that bind received. Here the root must itself carry head_container, so it
 * doubles as headContainer.
 */
package ru.belnolor.review.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.deli_ui_kit.toolbar.ToolbarView;
import ru.belnolor.review.R;

/**
 * Binds view_review_head.xml: the car's model (plain or with its logo), number and the toolbar.
 */
public final class ViewReviewHeadBinding implements ViewBinding {
  /**
   * The same FrameLayout object as headContainer, since bind passes the root view for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout headContainer;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView logoModelText;

  @NonNull
  public final TextView modelText;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final ToolbarView toolbar;

  private ViewReviewHeadBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout headContainer, @NonNull LinearLayout infoContainer, @NonNull ImageView logoImage, @NonNull TextView logoModelText, @NonNull TextView modelText, @NonNull TextView numberText, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.headContainer = headContainer;
    this.infoContainer = infoContainer;
    this.logoImage = logoImage;
    this.logoModelText = logoModelText;
    this.modelText = modelText;
    this.numberText = numberText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReviewHeadBinding bind(@NonNull View rootView) {
    // Holds the id being checked at the moment, so after a break it names the first view not
    // found, and the error message reports that view.
    int id;
    // Every failed check breaks out of this labelled block to the error path below; reaching the
    // return means all seven views were found.
    missingId: {
      id = R.id.head_container;
      // The root is matched by its own id, not searched for: a root with any other id fails here,
      // with head_container named as missing.
      if (rootView.getId() != id) {
        break missingId;
      }
      // Unchecked cast: a root that has the right id but is not a FrameLayout throws
      // ClassCastException instead of the missing-view error.
      FrameLayout headContainer = (FrameLayout) rootView;
      id = R.id.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }
      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }
      id = R.id.logo_model_text;
      TextView logoModelText = ViewBindings.findChildViewById(rootView, id);
      if (logoModelText == null) {
        break missingId;
      }
      id = R.id.model_text;
      TextView modelText = ViewBindings.findChildViewById(rootView, id);
      if (modelText == null) {
        break missingId;
      }
      id = R.id.number_text;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }
      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new ViewReviewHeadBinding((FrameLayout) rootView, headContainer, infoContainer, logoImage, logoModelText, modelText, numberText, toolbar);
    }
    // Turns the numeric id into its resource name so the exception names the view that was first
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

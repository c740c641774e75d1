/*
 * Holds typed references to a FrameLayout root and three children: a LinearLayout container, an
 * ImageView and a TextView. bind looks up the container, the icon and the text in that order; all
 * three must exist, and the first that does not ends the search with a NullPointerException naming
 * its resource id.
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
 * Binds view_search_option.xml: a class or option chip: icon and title.
 */
public final class ViewSearchOptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout optionContainer;

  @NonNull
  public final ImageView optionIconImageView;

  @NonNull
  public final TextView optionTextView;

  private ViewSearchOptionBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout optionContainer, @NonNull ImageView optionIconImageView, @NonNull TextView optionTextView) {
    this.rootView = rootView;
    this.optionContainer = optionContainer;
    this.optionIconImageView = optionIconImageView;
    this.optionTextView = optionTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.option_container;
      LinearLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      id = R.id.option_icon_image_view;
      ImageView optionIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (optionIconImageView == null) {
        break missingId;
      }

      id = R.id.option_text_view;
      TextView optionTextView = ViewBindings.findChildViewById(rootView, id);
      if (optionTextView == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout; a root of any other type throws ClassCastException.
      return new ViewSearchOptionBinding((FrameLayout) rootView, optionContainer, optionIconImageView, optionTextView);
    }
    // Reached only through a break, when id holds the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

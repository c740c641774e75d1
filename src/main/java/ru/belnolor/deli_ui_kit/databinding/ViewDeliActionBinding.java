/*
 * Gives typed access to the views of an action view: the card; the sausage container with its
 * icon, text container, title, subtitle and arrow; the pill container with its icon; and the
 * loading animation. bind looks up each of the ten views under the given root in a fixed order and
 * throws for the first one it cannot find. Unlike the other bindings in this package, it keeps and
 * returns the root as a FrameLayout, so callers can use it as one without a cast.
 */
package ru.belnolor.deli_ui_kit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;

import ru.belnolor.deli_ui_kit.R;

/**
 * Binding of R.layout.e: card, sausageContainer, iconImage, textContainer, titleText, subtitleText, arrowIcon, pillContainer, pillIcon, loadingAnimation. Binds a FrameLayout root.
 */
public final class ViewDeliActionBinding implements ViewBinding {
  /**
   * Typed as FrameLayout so that getRoot can return it without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ConstraintLayout sausageContainer;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatImageView arrowIcon;

  @NonNull
  public final FrameLayout pillContainer;

  @NonNull
  public final AppCompatImageView pillIcon;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  private ViewDeliActionBinding(@NonNull FrameLayout rootView, @NonNull CardView card, @NonNull ConstraintLayout sausageContainer, @NonNull AppCompatImageView iconImage, @NonNull LinearLayout textContainer, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText, @NonNull AppCompatImageView arrowIcon, @NonNull FrameLayout pillContainer, @NonNull AppCompatImageView pillIcon, @NonNull LottieAnimationView loadingAnimation) {
    this.rootView = rootView;
    this.card = card;
    this.sausageContainer = sausageContainer;
    this.iconImage = iconImage;
    this.textContainer = textContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.arrowIcon = arrowIcon;
    this.pillContainer = pillContainer;
    this.pillIcon = pillIcon;
    this.loadingAnimation = loadingAnimation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be the view the layout was inflated into, since every lookup searches beneath
   * it.
   */
  @NonNull
  public static ViewDeliActionBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so that a break out of the labelled block reports the view
    // that failed. For example, if card and sausageContainer are found but iconImage is not, the
    // message names R.id.d.
    int id;
    missingId: {
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.sausage_container;
      ConstraintLayout sausageContainer = ViewBindings.findChildViewById(rootView, id);
      if (sausageContainer == null) {
        break missingId;
      }

      id = R.id.d;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.L;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.arrow_icon;
      AppCompatImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.pill_container;
      FrameLayout pillContainer = ViewBindings.findChildViewById(rootView, id);
      if (pillContainer == null) {
        break missingId;
      }

      id = R.id.pill_icon;
      AppCompatImageView pillIcon = ViewBindings.findChildViewById(rootView, id);
      if (pillIcon == null) {
        break missingId;
      }

      id = R.id.loading_animation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      // The cast runs only after all ten lookups succeed. A root that is not a FrameLayout then
      // throws ClassCastException here, instead of the NullPointerException used for missing
      // views.
      return new ViewDeliActionBinding((FrameLayout) rootView, card, sausageContainer, iconImage, textContainer, titleText, subtitleText, arrowIcon, pillContainer, pillIcon, loadingAnimation);
    }
    // getResourceName gives the package:id/entry form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

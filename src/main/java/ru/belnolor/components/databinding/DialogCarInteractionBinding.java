/*
 * Gives typed access to a layout with a FrameLayout root and five children: a content frame, an
 * expanding view, a CarInteractionStatusView, an info text and an action text. bind finds them in
 * that order under rootView and stops at the first missing one, throwing a NullPointerException
 * that names its resource. Only when all five exist does it cast the root and call the private
 * constructor.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import ru.belnolor.components.R;
import ru.belnolor.components.view.status.CarInteractionStatusView;

public final class DialogCarInteractionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * Typed as a plain View, so a view of any kind may carry this id.
   */
  @NonNull
  public final View expandingView;

  /**
   * The layout must declare this exact custom type or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CarInteractionStatusView statusView;

  @NonNull
  public final TextView infoView;

  /**
   * Typed as TextView, so a Button or any other TextView subclass satisfies it.
   */
  @NonNull
  public final TextView actionButton;

  private DialogCarInteractionBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentLayout,
      @NonNull View expandingView, @NonNull CarInteractionStatusView statusView,
      @NonNull TextView infoView, @NonNull TextView actionButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.expandingView = expandingView;
    this.statusView = statusView;
    this.infoView = infoView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCarInteractionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.expandingView;
      View expandingView = ViewBindings.findChildViewById(rootView, id);
      if (expandingView == null) {
        break missingId;
      }
      id = R.id.statusView;
      CarInteractionStatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }
      id = R.id.infoView;
      TextView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }
      id = R.id.actionButton;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      return new DialogCarInteractionBinding((FrameLayout) rootView, contentLayout, expandingView,
          statusView, infoView, actionButton);
    }
    // Reached only through a break, so id holds the last id tried, which is the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

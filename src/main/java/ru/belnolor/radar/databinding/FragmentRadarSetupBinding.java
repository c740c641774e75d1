/*
 * Binds the radar setup layout's views to typed fields so callers skip repeated lookups. The
 * static bind takes an already inflated root and looks up each required child by id in a fixed
 * order. Once all eleven are found, it passes them to the private constructor. The first one
 * missing ends the lookup with a NullPointerException naming its resource. getRoot hands back the
 * root, which must be a CoordinatorLayout, and instances hold no state beyond these views.
 */
package ru.belnolor.radar.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.components.view.LocationView;
import ru.belnolor.radar.R;
import ru.belnolor.radar.ui.setup.view.RadarParamsView;
import ru.belnolor.radar.ui.setup.view.RadarRadiusView;

/**
 * Binds fragment_radar_setup.xml: the radar setup: the search circle over the map, the start sheet and the parameters sheet.
 */
public final class FragmentRadarSetupBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RadarRadiusView radiusView;

  @NonNull
  public final LocationView locationButton;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final LinearLayout sheetContainer;

  @NonNull
  public final LinearLayout peekContainer;

  @NonNull
  public final TextView header;

  @NonNull
  public final Button startButton;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final View extraPanel;

  @NonNull
  public final RadarParamsView paramsView;

  /**
   * Private, so bind is the only way in, and fields are set only after every lookup has succeeded.
   */
  private FragmentRadarSetupBinding(@NonNull CoordinatorLayout rootView, @NonNull ConstraintLayout contentLayout, @NonNull RadarRadiusView radiusView, @NonNull LocationView locationButton, @NonNull ProgressBar progressView, @NonNull LinearLayout sheetContainer, @NonNull LinearLayout peekContainer, @NonNull TextView header, @NonNull Button startButton, @NonNull Button closeButton, @NonNull View extraPanel, @NonNull RadarParamsView paramsView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.radiusView = radiusView;
    this.locationButton = locationButton;
    this.progressView = progressView;
    this.sheetContainer = sheetContainer;
    this.peekContainer = peekContainer;
    this.header = header;
    this.startButton = startButton;
    this.closeButton = closeButton;
    this.extraPanel = extraPanel;
    this.paramsView = paramsView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadarSetupBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup under way, so after a break it names exactly the view that was
    // not found.
    int id;
    // Every failed lookup breaks out of this labeled block to the shared error code below, so a
    // binding is returned only when all ids resolve.
    missingId: {
      id = R.id.content_layout;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, and
      // returns null when no such id is found there.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.radius_view;
      RadarRadiusView radiusView = ViewBindings.findChildViewById(rootView, id);
      if (radiusView == null) {
        break missingId;
      }

      id = R.id.location_button;
      LocationView locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.sheet_container;
      LinearLayout sheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (sheetContainer == null) {
        break missingId;
      }

      id = R.id.peek_container;
      LinearLayout peekContainer = ViewBindings.findChildViewById(rootView, id);
      if (peekContainer == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.start_button;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.extra_panel;
      View extraPanel = ViewBindings.findChildViewById(rootView, id);
      if (extraPanel == null) {
        break missingId;
      }

      id = R.id.params_view;
      RadarParamsView paramsView = ViewBindings.findChildViewById(rootView, id);
      if (paramsView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a CoordinatorLayout, e.g.
      // when bind gets a child view instead of the layout's top view.
      return new FragmentRadarSetupBinding((CoordinatorLayout) rootView, contentLayout, radiusView, locationButton, progressView, sheetContainer, peekContainer, header, startButton, closeButton, extraPanel, paramsView);
    }
    // getResourceName gives the full package:type/entry name, e.g. one ending in id/content_layout
    // when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of building a binding with null fields means every public field is
    // non-null once bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding of the radar search layout. bind finds the five required children in turn and
 * returns a binding only when all are present; otherwise it throws a NullPointerException naming
 * the first id that is missing. The private constructor makes bind the only way to create one, and
 * getRoot returns the root LinearLayout passed to bind.
 */
package ru.belnolor.radar.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.radar.R;

/**
 * Binds fragment_radar_search.xml: a LinearLayout root holding searchPanel, addressText, carsFoundText, walkTimeText, stopButton.
 */
public final class FragmentRadarSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout searchPanel;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView carsFoundText;

  @NonNull
  public final TextView walkTimeText;

  @NonNull
  public final Button stopButton;

  private FragmentRadarSearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout searchPanel, @NonNull TextView addressText, @NonNull TextView carsFoundText, @NonNull TextView walkTimeText, @NonNull Button stopButton) {
    this.rootView = rootView;
    this.searchPanel = searchPanel;
    this.addressText = addressText;
    this.carsFoundText = carsFoundText;
    this.walkTimeText = walkTimeText;
    this.stopButton = stopButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadarSearchBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a view is missing it still holds that view's id.
    int id;
    // A break from this block means one of the five lookups returned null. For example, if the
    // address text is missing, id is R.id.address_text and the search panel check has already
    // passed.
    missingId: {
      id = R.id.search_panel;
      LinearLayout searchPanel = ViewBindings.findChildViewById(rootView, id);
      if (searchPanel == null) {
        break missingId;
      }

      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.cars_found_text;
      TextView carsFoundText = ViewBindings.findChildViewById(rootView, id);
      if (carsFoundText == null) {
        break missingId;
      }

      id = R.id.walk_time_text;
      TextView walkTimeText = ViewBindings.findChildViewById(rootView, id);
      if (walkTimeText == null) {
        break missingId;
      }

      id = R.id.stop_button;
      Button stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout unchecked, so a root of another type fails with
      // ClassCastException instead of the missing-view error.
      return new FragmentRadarSearchBinding((LinearLayout) rootView, searchPanel, addressText, carsFoundText, walkTimeText, stopButton);
    }
    // The id is turned into its full resource name so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

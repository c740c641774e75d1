/*
 * Holds typed references to the input sheet's views: the toolbar, the text input, two count
 * labels, the action button and a nested nav bar binding. bind looks up all six under the root and
 * returns a binding only when every one exists. Otherwise it throws, naming the first missing id.
 */
package ru.belnolor.input_field.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.components.databinding.ViewNavBarBinding;
import ru.belnolor.deli_ui_kit.toolbar.ToolbarView;
import ru.belnolor.input_field.R;

/**
 * Binds fragment_input_sheet.xml: a LinearLayout root holding toolbar, input, countStub, count, action, navBarContainer.
 */
public final class FragmentInputSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView countStub;

  @NonNull
  public final TextView count;

  @NonNull
  public final Button action;

  @NonNull
  public final ViewNavBarBinding navBarContainer;

  private FragmentInputSheetBinding(@NonNull LinearLayout rootView, @NonNull ToolbarView toolbar, @NonNull EditText input, @NonNull TextView countStub, @NonNull TextView count, @NonNull Button action, @NonNull ViewNavBarBinding navBarContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.input = input;
    this.countStub = countStub;
    this.count = count;
    this.action = action;
    this.navBarContainer = navBarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputSheetBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the order toolbar, input, count_stub, count, action, nav_bar_container.
    // For example, if count and action are both absent, id stops at count and the error names
    // count.
    missingId: {
      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.count_stub;
      TextView countStub = ViewBindings.findChildViewById(rootView, id);
      if (countStub == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.action;
      Button action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.nav_bar_container;
      View navBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (navBarContainer == null) {
        break missingId;
      }
      // The field holds this nested binding rather than the bare View, and its bind runs during
      // this call.
      ViewNavBarBinding binding_navBarContainer = ViewNavBarBinding.bind(navBarContainer);

      // The root is cast to LinearLayout, so any other root type throws ClassCastException.
      return new FragmentInputSheetBinding((LinearLayout) rootView, toolbar, input, countStub, count, action, binding_navBarContainer);
    }
    // getResourceName turns the int id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

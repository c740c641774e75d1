/*
 * Gives typed access to a name text view and a value text view under a given root. bind() finds
 * name first and value second and returns a binding only when both exist; otherwise it throws,
 * naming the first absent one. getRoot() returns the view passed in.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;

/**
 * Binding of R.layout.l: nameTextView, valueTextView. Binds the root of the merged layout.
 */
public final class ComponentDetailsListItemDoubleLBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView nameTextView;

  @NonNull
  public final AppCompatTextView valueTextView;

  private ComponentDetailsListItemDoubleLBinding(@NonNull View rootView, @NonNull AppCompatTextView nameTextView, @NonNull AppCompatTextView valueTextView) {
    this.rootView = rootView;
    this.nameTextView = nameTextView;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDetailsListItemDoubleLBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.name_text_view;
      AppCompatTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // This runs only after name_text_view is found, so a root with neither view reports
      // name_text_view, not this one.
      id = R.id.value_text_view;
      AppCompatTextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      return new ComponentDetailsListItemDoubleLBinding(rootView, nameTextView, valueTextView);
    }
    // getResourceName turns the saved id back into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

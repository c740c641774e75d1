/*
 * Looks up the three child views of a country row inside the given root and keeps them in public
 * fields. If any of the three is absent, bind stops and throws, naming the missing ID's resource.
 */
package ru.belnolor.authorization.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.authorization.R;

/**
 * Binds item_country.xml (merged into CountryView).
 */
public final class ItemCountryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final TextView extraText;

  private ItemCountryBinding(@NonNull View rootView, @NonNull TextView titleText, @NonNull ImageView selectedIcon, @NonNull TextView extraText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.selectedIcon = selectedIcon;
    this.extraText = extraText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The root is the view that was passed to bind, not one of the views found inside it.
    return rootView;
  }

  @NonNull
  public static ItemCountryBinding bind(@NonNull View rootView) {
    // id is set again before each lookup, so after a break out of the labeled block it still holds
    // the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.selected_icon;
      ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }
      id = R.id.extra_text;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      return new ItemCountryBinding(rootView, titleText, selectedIcon, extraText);
    }
    // The label and this local share the name missingId without clashing, because labels have
    // their own namespace. getResourceName gives the full package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

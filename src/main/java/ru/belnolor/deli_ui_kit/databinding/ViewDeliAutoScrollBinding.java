/*
 * Holds the one text view found under a view whose layout was merged into it. bind is the only way
 * to build one, since the constructor is private, and getRoot returns the view given to bind.
 */
package ru.belnolor.deli_ui_kit.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.deli_ui_kit.R;

/**
 * Binding of R.layout.view_deli_auto_scroll: countText. Binds the root of the merged layout.
 */
public final class ViewDeliAutoScrollBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView countText;

  private ViewDeliAutoScrollBinding(@NonNull View rootView, @NonNull AppCompatTextView countText) {
    this.rootView = rootView;
    this.countText = countText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeliAutoScrollBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw below, with id still set to the id
    // that was not found.
    missingId: {
      id = R.id.count_text;
      AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      return new ViewDeliAutoScrollBinding(rootView, countText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to a result container, an address text and a progress loader found under one
 * root view. The constructor is private, so bind is the only way to build one: it looks up the
 * three ids in a fixed order and returns a binding that holds all of them, and getRoot later
 * returns that same root.
 */
package ru.belnolor.address.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.address.R;

/**
 * Binds view_address_search_result.xml (merged into AddressSelectResultView): result container, address text and loader.
 */
public final class ViewAddressSearchResultBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout resultContainer;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final ProgressBar loader;

  private ViewAddressSearchResultBinding(@NonNull View rootView, @NonNull LinearLayout resultContainer, @NonNull TextView addressText, @NonNull ProgressBar loader) {
    this.rootView = rootView;
    this.resultContainer = resultContainer;
    this.addressText = addressText;
    this.loader = loader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddressSearchResultBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so when a null ends the block, id still holds the view
    // that was absent. If only the text is missing, id is address_result_text when the message is
    // built.
    missingId: {
      id = R.id.address_result_container;
      LinearLayout resultContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultContainer == null) {
        break missingId;
      }
      id = R.id.address_result_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }
      id = R.id.address_result_loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      return new ViewAddressSearchResultBinding(rootView, resultContainer, addressText, loader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

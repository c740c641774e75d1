/*
 * Binds one favourite address row by looking up the title, address and delete views under the
 * root. bind searches them in order inside a labeled block, and the first absent id leaves the
 * block. The error then names that id's resource, so a layout missing any of the three fails
 * during bind.
 */
package ru.belnolor.favorites.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.favorites.R;

/**
 * Binds view_favorite_address_other.xml: title, address and delete button.
 */
public final class ViewFavoriteAddressOtherBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final ImageView btnDelete;

  private ViewFavoriteAddressOtherBinding(@NonNull View rootView, @NonNull TextView tvTitle, @NonNull TextView tvAddress, @NonNull ImageView btnDelete) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvAddress = tvAddress;
    this.btnDelete = btnDelete;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFavoriteAddressOtherBinding bind(@NonNull View rootView) {
    // Tracks the id being searched, so that after a break the code below can name it.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }
      id = R.id.btn_delete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }
      // Reached only when all three views were found.
      return new ViewFavoriteAddressOtherBinding(rootView, tvTitle, tvAddress, btnDelete);
    }
    // Runs only after a break, and turns the last id searched into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

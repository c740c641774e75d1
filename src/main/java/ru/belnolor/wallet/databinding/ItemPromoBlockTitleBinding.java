/*
 * Looks up the one title TextView under the row root, once, in bind, and keeps it with the root.
 * The private constructor leaves bind as the only way to get an instance.
 */
package ru.belnolor.wallet.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.wallet.R;

/**
 * Binds the promo section title row: a FrameLayout root holding the title text.
 */
public final class ItemPromoBlockTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  private ItemPromoBlockTitleBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromoBlockTitleBinding bind(@NonNull View rootView) {
    // findChildViewById searches only below the root and gives null, not an exception, when no
    // view has title_text.
    int id = R.id.title_text;
    TextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast fails with ClassCastException if the row's root isn't a FrameLayout; no earlier
    // check guards it.
    return new ItemPromoBlockTitleBinding((FrameLayout) rootView, titleText);
  }
}

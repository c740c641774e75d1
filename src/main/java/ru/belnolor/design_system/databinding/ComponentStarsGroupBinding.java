/*
 * Gives typed access to the five star image views of a star-group layout placed under a parent
 * view. bind resolves the five ids one after another and builds the binding only when every one of
 * them is present. The fields are final and set once by the private constructor, so an instance
 * never holds a missing star.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;

/**
 * Binding of R.layout.component_stars_group: starsIconImageView1, starsIconImageView2, starsIconImageView3, starsIconImageView4, starsIconImageView5. Binds the root of the merged layout.
 */
public final class ComponentStarsGroupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView starsIconImageView1;

  @NonNull
  public final AppCompatImageView starsIconImageView2;

  @NonNull
  public final AppCompatImageView starsIconImageView3;

  @NonNull
  public final AppCompatImageView starsIconImageView4;

  @NonNull
  public final AppCompatImageView starsIconImageView5;

  /**
   * Private, so bind is the only path to an instance, and its null checks always run before any
   * field is set.
   */
  private ComponentStarsGroupBinding(@NonNull View rootView, @NonNull AppCompatImageView starsIconImageView1, @NonNull AppCompatImageView starsIconImageView2, @NonNull AppCompatImageView starsIconImageView3, @NonNull AppCompatImageView starsIconImageView4, @NonNull AppCompatImageView starsIconImageView5) {
    this.rootView = rootView;
    this.starsIconImageView1 = starsIconImageView1;
    this.starsIconImageView2 = starsIconImageView2;
    this.starsIconImageView3 = starsIconImageView3;
    this.starsIconImageView4 = starsIconImageView4;
    this.starsIconImageView5 = starsIconImageView5;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Lookups stop at the first missing star. If view 3 is absent, views 4 and 5 are never searched,
   * and the message names stars_icon_image_view3 even when later ones are missing too.
   */
  @NonNull
  public static ComponentStarsGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stars_icon_image_view1;
      // The generic result is cast to AppCompatImageView on assignment. A view with this id but of
      // another type therefore ends in a ClassCastException, not in the missing-id branch.
      AppCompatImageView starsIconImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (starsIconImageView1 == null) {
        break missingId;
      }

      id = R.id.stars_icon_image_view2;
      AppCompatImageView starsIconImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (starsIconImageView2 == null) {
        break missingId;
      }

      id = R.id.stars_icon_image_view3;
      AppCompatImageView starsIconImageView3 = ViewBindings.findChildViewById(rootView, id);
      if (starsIconImageView3 == null) {
        break missingId;
      }

      id = R.id.stars_icon_image_view4;
      AppCompatImageView starsIconImageView4 = ViewBindings.findChildViewById(rootView, id);
      if (starsIconImageView4 == null) {
        break missingId;
      }

      id = R.id.stars_icon_image_view5;
      AppCompatImageView starsIconImageView5 = ViewBindings.findChildViewById(rootView, id);
      if (starsIconImageView5 == null) {
        break missingId;
      }

      return new ComponentStarsGroupBinding(rootView, starsIconImageView1, starsIconImageView2, starsIconImageView3, starsIconImageView4, starsIconImageView5);
    }
    // Only a null lookup gets here; a found view of the wrong type has already thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

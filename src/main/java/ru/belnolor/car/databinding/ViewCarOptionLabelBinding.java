/*
 * Wraps a root view with a LinearLayout, two AppCompatImageViews and an AppCompatTextView found by
 * id. bind searches vRoot, vCarOptionIcon, vCarOptionTitle and vCarOptionNavigation in that order
 * and stops with a NullPointerException at the first one absent. The root is stored as a plain
 * View without a cast, so bind accepts a root of any View type.
 */
package ru.belnolor.car.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.car.R;

/**
 * Binds view_car_option_label.xml: vRoot, vCarOptionIcon, vCarOptionTitle, vCarOptionNavigation.
 */
public final class ViewCarOptionLabelBinding implements ViewBinding {
  /**
   * Kept as plain View, so getRoot returns View and callers wanting a container type must cast it
   * themselves.
   */
  @NonNull
  private final View rootView;

  /**
   * Found by id below the root, so it is a child and not the same object as rootView.
   */
  @NonNull
  public final LinearLayout vRoot;

  @NonNull
  public final AppCompatImageView vCarOptionIcon;

  @NonNull
  public final AppCompatTextView vCarOptionTitle;

  @NonNull
  public final AppCompatImageView vCarOptionNavigation;

  private ViewCarOptionLabelBinding(@NonNull View rootView, @NonNull LinearLayout vRoot, @NonNull AppCompatImageView vCarOptionIcon, @NonNull AppCompatTextView vCarOptionTitle, @NonNull AppCompatImageView vCarOptionNavigation) {
    this.rootView = rootView;
    this.vRoot = vRoot;
    this.vCarOptionIcon = vCarOptionIcon;
    this.vCarOptionTitle = vCarOptionTitle;
    this.vCarOptionNavigation = vCarOptionNavigation;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarOptionLabelBinding bind(@NonNull View rootView) {
    int id;
    // A break carries the failing id out. With vCarOptionTitle missing, vCarOptionNavigation is
    // never searched.
    missingId: {
      id = R.id.vRoot;
      LinearLayout vRoot = ViewBindings.findChildViewById(rootView, id);
      if (vRoot == null) {
        break missingId;
      }

      id = R.id.vCarOptionIcon;
      AppCompatImageView vCarOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (vCarOptionIcon == null) {
        break missingId;
      }

      id = R.id.vCarOptionTitle;
      AppCompatTextView vCarOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (vCarOptionTitle == null) {
        break missingId;
      }

      id = R.id.vCarOptionNavigation;
      AppCompatImageView vCarOptionNavigation = ViewBindings.findChildViewById(rootView, id);
      if (vCarOptionNavigation == null) {
        break missingId;
      }

      // rootView passes through as is, so no ClassCastException can arise from the root's type.
      return new ViewCarOptionLabelBinding(rootView, vRoot, vCarOptionIcon, vCarOptionTitle, vCarOptionNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

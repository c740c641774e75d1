/*
 * Wraps a LinearLayout root with an ImageView and a TextView found by id. bind checks ivIcon
 * before tvParamValue and throws on the first missing one, so with both absent only ivIcon is
 * reported.
 */
package ru.belnolor.car.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.car.R;

/**
 * Binds view_car_param.xml: ivIcon, tvParamValue.
 */
public final class ViewCarParamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvParamValue;

  private ViewCarParamBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvParamValue) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvParamValue = tvParamValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarParamBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps to the throw below with id still naming the failed lookup.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvParamValue;
      TextView tvParamValue = ViewBindings.findChildViewById(rootView, id);
      if (tvParamValue == null) {
        break missingId;
      }

      // The LinearLayout cast of the root comes after both lookups succeed; a root of another type
      // throws ClassCastException here.
      return new ViewCarParamBinding((LinearLayout) rootView, ivIcon, tvParamValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

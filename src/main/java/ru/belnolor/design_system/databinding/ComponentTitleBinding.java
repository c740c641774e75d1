/*
 * Gives typed access to a title block's views: a guideline, an icon and three text views. The
 * static bind method finds each child under the given root in a fixed order and passes them all to
 * the private constructor, which only stores them. The root is kept as a plain View with no cast,
 * and getRoot returns it unchanged. If any child is missing, bind throws instead of returning, so
 * every field of a built instance is non-null.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;

public final class ComponentTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView caption;

  private ComponentTitleBinding(@NonNull View rootView, @NonNull Guideline guideline,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView caption) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.caption = caption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentTitleBinding bind(@NonNull View rootView) {
    // After a break this still holds the id that was being looked up, so the error names the first
    // missing view and the later ids are never tried.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw below.
    missingId: {
      id = R.id.k;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.r0;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.G1;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.H1;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.U1;
      AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      return new ComponentTitleBinding(rootView, guideline, icon, title, subtitle, caption);
    }
    // getResourceName turns the numeric id back into its resource name so the message is readable,
    // in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

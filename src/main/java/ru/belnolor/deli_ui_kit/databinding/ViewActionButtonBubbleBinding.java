/*
 * Gives typed access to the two views c and b found under a root view. bind looks them up in that
 * order inside a labelled block. Each miss breaks out of the block with id still holding the
 * failed lookup, so the exception names the first missing view and no binding is built.
 */
package ru.belnolor.deli_ui_kit.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.deli_ui_kit.R;

/**
 * Binding of R.layout.b: c, b. Binds the root of the merged layout.
 */
public final class ViewActionButtonBubbleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView c;

  @NonNull
  public final AppCompatImageView b;

  private ViewActionButtonBubbleBinding(@NonNull View rootView, @NonNull AppCompatTextView c, @NonNull AppCompatImageView b) {
    this.rootView = rootView;
    this.c = c;
    this.b = b;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionButtonBubbleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.c;
      AppCompatTextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.b;
      AppCompatImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      return new ViewActionButtonBubbleBinding(rootView, c, b);
    }
    // This point is reached only through a break, and id is the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

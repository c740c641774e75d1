/*
 * Binds the name chip layout: bind finds the checkable text view under the root and wraps it with
 * the root, which must be a FrameLayout.
 */
package ru.belnolor.packages.databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.packages.R;

/**
 * Binds a package name chip.
 */
public final class ViewPackageNameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckedTextView packageNameView;

  private ViewPackageNameBinding(@NonNull FrameLayout rootView, @NonNull CheckedTextView packageNameView) {
    this.rootView = rootView;
    this.packageNameView = packageNameView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPackageNameBinding bind(@NonNull View rootView) {
    int id;
    // A missing view jumps past the return to the error, which names the resource of id.
    missingId: {
      id = R.id.package_name_view;
      // The lookup is typed by the assignment, so a view of another class under this id fails with
      // a ClassCastException.
      CheckedTextView packageNameView = ViewBindings.findChildViewById(rootView, id);
      if (packageNameView == null) {
        break missingId;
      }

      return new ViewPackageNameBinding((FrameLayout) rootView, packageNameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

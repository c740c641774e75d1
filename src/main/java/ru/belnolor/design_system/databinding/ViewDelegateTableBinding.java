/*
 * Gives typed access to the Table inside the view_delegate_table layout; bind resolves R.id.table
 * once, and the binding then just holds the root and the Table for the caller.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.table.Table;

/**
 * Binding of R.layout.view_delegate_table: table. Binds a FrameLayout root.
 */
public final class ViewDelegateTableBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Table table;

  private ViewDelegateTableBinding(@NonNull FrameLayout rootView, @NonNull Table table) {
    this.rootView = rootView;
    this.table = table;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelegateTableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.table;
      Table table = ViewBindings.findChildViewById(rootView, id);
      if (table == null) {
        break missingId;
      }

      return new ViewDelegateTableBinding((FrameLayout) rootView, table);
    }
    // getResourceName turns the numeric id into its package:type/name string for the message;
    // control reaches here only when the lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

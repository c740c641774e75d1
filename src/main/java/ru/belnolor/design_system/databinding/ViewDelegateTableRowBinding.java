/*
 * Binds view_delegate_table_row to its TableRow child; bind does the single lookup and either
 * builds the binding or throws, so a returned binding never has a null tableRow.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.table.row.TableRow;

/**
 * Binding of R.layout.view_delegate_table_row: tableRow. Binds a FrameLayout root.
 */
public final class ViewDelegateTableRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TableRow tableRow;

  private ViewDelegateTableRowBinding(@NonNull FrameLayout rootView, @NonNull TableRow tableRow) {
    this.rootView = rootView;
    this.tableRow = tableRow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the already inflated root of this layout; a different root yields ClassCastException
   * at the FrameLayout cast or a NullPointerException naming table_row.
   */
  @NonNull
  public static ViewDelegateTableRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.table_row;
      TableRow tableRow = ViewBindings.findChildViewById(rootView, id);
      if (tableRow == null) {
        break missingId;
      }

      // The cast runs only after the child is found, so a root of the wrong type that also lacks
      // table_row reports the missing id, not the cast.
      return new ViewDelegateTableRowBinding((FrameLayout) rootView, tableRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

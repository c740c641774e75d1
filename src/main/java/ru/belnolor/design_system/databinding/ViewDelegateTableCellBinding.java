/*
 * Binds view_delegate_table_cell: bind finds the TableCell with R.id.table_cell under the root and
 * returns a binding holding both, with getRoot returning the root as a FrameLayout.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.table.cell.TableCell;

/**
 * Binding of R.layout.view_delegate_table_cell: tableCell. Binds a FrameLayout root.
 */
public final class ViewDelegateTableCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TableCell tableCell;

  /**
   * Private, so every instance comes from bind, which has already checked that the TableCell
   * reference is non-null.
   */
  private ViewDelegateTableCellBinding(@NonNull FrameLayout rootView, @NonNull TableCell tableCell) {
    this.rootView = rootView;
    this.tableCell = tableCell;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelegateTableCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.table_cell;
      // A null result means no view with that id was found under the root, which sends control to
      // the throw.
      TableCell tableCell = ViewBindings.findChildViewById(rootView, id);
      if (tableCell == null) {
        break missingId;
      }

      return new ViewDelegateTableCellBinding((FrameLayout) rootView, tableCell);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Exposes a dialog layout's ConstraintLayout root through getRoot, narrowing ViewBinding's View
 * return type, and its RecyclerView as a public field.
 */
package ru.belnolor.deli_components.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DialogDeliBottomSheetBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout root;

  @NonNull
  public RecyclerView recyclerView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}

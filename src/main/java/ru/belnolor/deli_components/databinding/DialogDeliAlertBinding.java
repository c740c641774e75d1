/*
 * Exposes a dialog layout's FrameLayout root through getRoot and its RecyclerView as a public
 * field.
 */
package ru.belnolor.deli_components.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DialogDeliAlertBinding implements ViewBinding {
  @NonNull
  private FrameLayout root;

  @NonNull
  public RecyclerView recyclerView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }
}

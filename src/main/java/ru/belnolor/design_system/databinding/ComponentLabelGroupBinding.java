/*
 * Binds two views from an inflated tree, a LabelGroupFlexbox and a RecyclerView, to a holder that
 * also keeps the tree's root. Only bind creates it, and it checks both views before calling the
 * private constructor.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.label_group.LabelGroupFlexbox;

/**
 * Binding of R.layout.component_label_group: flexbox, recycler. Binds the root of the merged layout.
 */
public final class ComponentLabelGroupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LabelGroupFlexbox flexbox;

  @NonNull
  public final RecyclerView recycler;

  private ComponentLabelGroupBinding(@NonNull View rootView, @NonNull LabelGroupFlexbox flexbox, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.flexbox = flexbox;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentLabelGroupBinding bind(@NonNull View rootView) {
    int id;
    // id is declared without a value outside the block, yet every break comes right after an
    // assignment, so the compiler accepts its use in the failure path below.
    missingId: {
      id = R.id.flexbox;
      LabelGroupFlexbox flexbox = ViewBindings.findChildViewById(rootView, id);
      if (flexbox == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new ComponentLabelGroupBinding(rootView, flexbox, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the failing id in package:id/entry form; for
    // example, it ends in id/recycler when the flexbox is found but the recycler is not.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a FrameLayout root and the single LabelGroup component inside it. bind returns the pair,
 * or throws naming label_group when the group is absent.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.label_group.LabelGroup;

/**
 * Binding of R.layout.view_delegate_label_group: labelGroup. Binds a FrameLayout root.
 */
public final class ViewDelegateLabelGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LabelGroup labelGroup;

  /**
   * Private, so every instance comes from bind with a non-null labelGroup and a root already cast
   * to FrameLayout.
   */
  private ViewDelegateLabelGroupBinding(@NonNull FrameLayout rootView, @NonNull LabelGroup labelGroup) {
    this.rootView = rootView;
    this.labelGroup = labelGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelegateLabelGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.label_group;
      LabelGroup labelGroup = ViewBindings.findChildViewById(rootView, id);
      if (labelGroup == null) {
        break missingId;
      }

      // The root is cast only here, after the lookup, so a wrong root type shows up as a
      // ClassCastException rather than as the missing-id message.
      return new ViewDelegateLabelGroupBinding((FrameLayout) rootView, labelGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to a text area item: the FrameLayout root and the TextArea under
 * R.id.text_area, both filled by bind, the only way to get an instance.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.text_area.TextArea;

/**
 * Binding of R.layout.v_text_area_item: textArea. Binds a FrameLayout root.
 */
public final class ViewTextAreaItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextArea textArea;

  private ViewTextAreaItemBinding(@NonNull FrameLayout rootView, @NonNull TextArea textArea) {
    this.rootView = rootView;
    this.textArea = textArea;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTextAreaItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_area;
      // The found view is cast to TextArea here, so a view with this id of another class throws
      // ClassCastException instead of the missing-id error.
      TextArea textArea = ViewBindings.findChildViewById(rootView, id);
      if (textArea == null) {
        break missingId;
      }

      return new ViewTextAreaItemBinding((FrameLayout) rootView, textArea);
    }
    // getResourceName gives the package-qualified name, ending in id/text_area, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

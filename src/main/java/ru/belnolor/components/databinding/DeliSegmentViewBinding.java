/*
 * Holds typed references to a LinearLayout root and its two TextViews. bind looks each child up by
 * id in turn. The first child it cannot find aborts with a NullPointerException that names that
 * id's resource.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.R;

/**
 * Binds deli_segment_view.xml: a LinearLayout root (segmentRoot) holding leftSegment and rightSegment.
 */
public final class DeliSegmentViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView leftSegment;

  @NonNull
  public final TextView rightSegment;

  private DeliSegmentViewBinding(@NonNull LinearLayout rootView, @NonNull TextView leftSegment,
      @NonNull TextView rightSegment) {
    this.rootView = rootView;
    this.leftSegment = leftSegment;
    this.rightSegment = rightSegment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliSegmentViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the shared error path, and id
    // still holds the view that was missing.
    missingId: {
      id = R.id.leftSegment;
      TextView leftSegment = ViewBindings.findChildViewById(rootView, id);
      if (leftSegment == null) {
        break missingId;
      }
      id = R.id.rightSegment;
      TextView rightSegment = ViewBindings.findChildViewById(rootView, id);
      if (rightSegment == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so a root of another type throws ClassCastException
      // here.
      return new DeliSegmentViewBinding((LinearLayout) rootView, leftSegment, rightSegment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

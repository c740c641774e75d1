/*
 * bind resolves the content frame and then the RecyclerView, each by id under the root view. The
 * first absent one ends the block and throws a NullPointerException with its resource name. Only
 * when both exist does it cast the root and call the private constructor.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.R;

/**
 * Binds dialog_modal.xml: a FrameLayout root holding content, recycler.
 */
public final class DialogModalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * content and recycler stay non-null final references for the binding's whole life.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final RecyclerView recycler;

  private DialogModalBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.content = content;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root is cast unchecked to FrameLayout, so a root of another type throws
      // ClassCastException here.
      return new DialogModalBinding((FrameLayout) rootView, content, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to a LinearLayout root and four views under it: a ToolbarView, a plain
 * divider View, a FrameLayout content area and a RecyclerView. bind looks them up in a fixed order
 * and returns a binding only when all four are present; otherwise it throws with the name of the
 * first one missing.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.R;
import ru.belnolor.deli_ui_kit.toolbar.ToolbarView;

/**
 * Binds dialog_titled.xml: a LinearLayout root holding toolbar, divider, content, recycler.
 */
public final class DialogTitledBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final RecyclerView recycler;

  private DialogTitledBinding(@NonNull LinearLayout rootView, @NonNull ToolbarView toolbar, @NonNull View divider, @NonNull FrameLayout content, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.divider = divider;
    this.content = content;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTitledBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is toolbar, divider, content, recycler, and it stops at the first miss.
      // If both divider and recycler are absent, only divider is reported.
      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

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

      // The root is cast to LinearLayout here, so passing a root of any other type fails with
      // ClassCastException, even after all four children were found.
      return new DialogTitledBinding((LinearLayout) rootView, toolbar, divider, content, recycler);
    }
    // getResourceName turns the int ID held in id back into its package:type/entry name. For a
    // missing content view, the entry part is content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

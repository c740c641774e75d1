/*
 * Holds typed references to the filter sheet's LinearLayout root and its six children: a content
 * container, a header text, a TabLayout, a ViewPager and two buttons. bind looks each child up by
 * id in declaration order and stops at the first one absent, whose resource name goes into a
 * NullPointerException. The root itself is cast to LinearLayout when the binding is built.
 */
package ru.belnolor.search.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import ru.belnolor.search.R;

/**
 * Binds fragment_filter.xml: the models filter sheet: select-all action, class tabs, model pages, apply and reset.
 */
public final class FragmentFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView header;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final Button apply;

  @NonNull
  public final Button reset;

  private FragmentFilterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content, @NonNull TextView header, @NonNull TabLayout tabs, @NonNull ViewPager pager, @NonNull Button apply, @NonNull Button reset) {
    this.rootView = rootView;
    this.content = content;
    this.header = header;
    this.tabs = tabs;
    this.pager = pager;
    this.apply = apply;
    this.reset = reset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.apply;
      Button apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.reset;
      Button reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      // Holds only when the root is a LinearLayout; another root type throws ClassCastException.
      return new FragmentFilterBinding((LinearLayout) rootView, content, header, tabs, pager, apply, reset);
    }
    // getResourceName gives the name in the form package:type/entry, so the message names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

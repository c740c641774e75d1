/*
 * Holds typed references to a plain View root and seven children found by id: a ProgressBar, two
 * TextViews, two RecyclerViews, a SwitchCompat and a RadarButtonView. bind looks them up in a
 * fixed order and returns a binding only when all seven are present. The first absent one ends the
 * search, and its resource name is thrown in a NullPointerException. The root is kept uncast.
 */
package ru.belnolor.search.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.search.R;
import ru.belnolor.search.ui.search.view.RadarButtonView;

/**
 * Binds search_b.xml: the search sheet: reset action, class row, options, auto-choose switch and radar button.
 */
public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar j;

  @NonNull
  public final TextView k;

  @NonNull
  public final RecyclerView c;

  @NonNull
  public final TextView b;

  @NonNull
  public final RecyclerView f;

  @NonNull
  public final SwitchCompat e;

  @NonNull
  public final RadarButtonView h;

  private FragmentSearchBinding(@NonNull View rootView, @NonNull ProgressBar j, @NonNull TextView k, @NonNull RecyclerView c, @NonNull TextView b, @NonNull RecyclerView f, @NonNull SwitchCompat e, @NonNull RadarButtonView h) {
    this.rootView = rootView;
    this.j = j;
    this.k = k;
    this.c = c;
    this.b = b;
    this.f = f;
    this.e = e;
    this.h = h;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break straight to the shared error path below
    // instead of repeating the throw.
    missingId: {
      id = R.id.j;
      ProgressBar j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.k;
      TextView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.c;
      RecyclerView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.b;
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.f;
      RecyclerView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.e;
      SwitchCompat e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.h;
      RadarButtonView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      // Lookup order decides which id is reported when several are missing: j is checked first and
      // h last.
      return new FragmentSearchBinding(rootView, j, k, c, b, f, e, h);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the fuel card screen's views: a LinearLayout root with a RecyclerView
 * list, a message text, a progress bar, and two buttons, one for a found card and one for a card
 * someone took. bind looks up the five children in the order the fields are declared. It builds
 * the binding only when all of them exist, so every public field is non-null afterwards.
 */
package ru.belnolor.gas_stations.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import ru.belnolor.gas_stations.R;

public final class FragmentRefuelCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contentView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ProgressBar indicatorView;

  @NonNull
  public final Button foundCardButton;

  @NonNull
  public final Button someoneTookCardButton;

  private FragmentRefuelCardBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView contentView,
      @NonNull TextView messageText, @NonNull ProgressBar indicatorView,
      @NonNull Button foundCardButton, @NonNull Button someoneTookCardButton) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.messageText = messageText;
    this.indicatorView = indicatorView;
    this.foundCardButton = foundCardButton;
    this.someoneTookCardButton = someoneTookCardButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefuelCardBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the code after this block; the return inside it is the only
    // successful exit.
    missingId: {
      // Each lookup first stores its id, and that id is what the error message reports.
      id = R.id.contentView;
      RecyclerView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }
      id = R.id.indicatorView;
      ProgressBar indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }
      id = R.id.foundCardButton;
      Button foundCardButton = ViewBindings.findChildViewById(rootView, id);
      if (foundCardButton == null) {
        break missingId;
      }
      id = R.id.someoneTookCardButton;
      Button someoneTookCardButton = ViewBindings.findChildViewById(rootView, id);
      if (someoneTookCardButton == null) {
        break missingId;
      }
      // rootView is cast to LinearLayout, so binding a view whose root is of another type throws
      // ClassCastException.
      return new FragmentRefuelCardBinding((LinearLayout) rootView, contentView, messageText,
          indicatorView, foundCardButton, someoneTookCardButton);
    }
    // A layout without someoneTookCardButton passes four lookups, and then the message names that
    // button's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

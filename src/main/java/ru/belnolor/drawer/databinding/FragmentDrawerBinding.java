/*
 * Binds the drawer layout: bind looks up seven views under a FrameLayout root, from the background
 * image through the header, beta badge, user types and item list to the footer, and returns them
 * as fields only when all are present; otherwise it throws naming the first one missing.
 */
package ru.belnolor.drawer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.drawer.R;
import ru.belnolor.drawer.ui.view.DrawerHeadView;
import ru.belnolor.drawer.ui.view.DrawerUserTypeView;

/**
 * Binds fragment_drawer.xml: a FrameLayout root holding backgroundImage, contentContainer, header, betaBadge, userTypes, itemsList, footer.
 */
public final class FragmentDrawerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final DrawerHeadView header;

  @NonNull
  public final TextView betaBadge;

  @NonNull
  public final DrawerUserTypeView userTypes;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final TextView footer;

  /**
   * Private; only bind calls it, after every lookup has returned a view, so none of the seven
   * fields is null.
   */
  private FragmentDrawerBinding(@NonNull FrameLayout rootView, @NonNull ImageView backgroundImage, @NonNull LinearLayout contentContainer, @NonNull DrawerHeadView header, @NonNull TextView betaBadge, @NonNull DrawerUserTypeView userTypes, @NonNull RecyclerView itemsList, @NonNull TextView footer) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.contentContainer = contentContainer;
    this.header = header;
    this.betaBadge = betaBadge;
    this.userTypes = userTypes;
    this.itemsList = itemsList;
    this.footer = footer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order and stop at the first null; for example a root holding
   * background_image and content_container but no header breaks out at the third check, and the
   * message names header.
   */
  @NonNull
  public static FragmentDrawerBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a check breaks out it still holds the id that failed, which
    // the throw turns into a resource name.
    int id;
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.header;
      DrawerHeadView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.beta_badge;
      TextView betaBadge = ViewBindings.findChildViewById(rootView, id);
      if (betaBadge == null) {
        break missingId;
      }

      id = R.id.user_types;
      DrawerUserTypeView userTypes = ViewBindings.findChildViewById(rootView, id);
      if (userTypes == null) {
        break missingId;
      }

      id = R.id.items_list;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded; the FrameLayout cast comes last, so a
      // wrong root type surfaces as ClassCastException only when every child was found.
      return new FragmentDrawerBinding((FrameLayout) rootView, backgroundImage, contentContainer, header, betaBadge, userTypes, itemsList, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

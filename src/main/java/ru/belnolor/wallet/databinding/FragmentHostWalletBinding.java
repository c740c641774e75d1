/*
 * Holds direct references to the wallet screen's child views, each found once by id. The
 * constructor is private, so the static bind method builds every instance. It looks up 22 children
 * of the given root in a fixed order, and the first one not found stops the lookups and becomes a
 * NullPointerException naming that id. A returned binding therefore has every field non-null, and
 * getRoot hands back the root that was passed in, as a CoordinatorLayout.
 */
package ru.belnolor.wallet.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import ru.belnolor.components.view.widget.ActionButtonWidget;
import ru.belnolor.design_system.components.chip_32.Chip32;
import ru.belnolor.design_system.components.page_header.PageHeader;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.wallet.R;

/**
 * Binds the wallet screen: the header over a background, the content column whose middle anchors
 * the sheet's peek, and the bottom sheet holding the list.
 */
public final class FragmentHostWalletBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; this is the view passed to bind, not a child found under
   * it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout llConstraint;

  @NonNull
  public final FrameLayout topContainer;

  @NonNull
  public final Chip32 btnBack;

  @NonNull
  public final Chip32 btnBadge;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final ImageView ivBalance;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final ImageView ivSubTitleIcon;

  @NonNull
  public final TextView tvNumberSubTitle;

  @NonNull
  public final TextView tvDescriptionHeaderError;

  /**
   * heightAnimLoading and widthAnimLoading are typed as plain View, so any view class under their
   * ids binds without a cast failure.
   */
  @NonNull
  public final View heightAnimLoading;

  @NonNull
  public final View widthAnimLoading;

  @NonNull
  public final ActionButtonWidget btnError;

  @NonNull
  public final Space spaceMainAction;

  @NonNull
  public final View peekAnchor;

  @NonNull
  public final FrameLayout topOverlay;

  @NonNull
  public final LinearLayout sheet;

  @NonNull
  public final View dragger;

  /**
   * Found by id anywhere under the root, so bind doesn't confirm that it sits inside sheet; moving
   * it elsewhere in the layout still binds.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final PageHeader header;

  /**
   * Only stores what bind found. The parameter order must match bind's call, and several
   * parameters share a type (TextView, View, Chip32), so a swap would compile but bind the wrong
   * views.
   */
  private FragmentHostWalletBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView ivBackground,
      @NonNull LinearLayout llConstraint,
      @NonNull FrameLayout topContainer,
      @NonNull Chip32 btnBack,
      @NonNull Chip32 btnBadge,
      @NonNull TextView tvTitle,
      @NonNull TextView tvBalance,
      @NonNull ImageView ivBalance,
      @NonNull TextView tvSubTitle,
      @NonNull ImageView ivSubTitleIcon,
      @NonNull TextView tvNumberSubTitle,
      @NonNull TextView tvDescriptionHeaderError,
      @NonNull View heightAnimLoading,
      @NonNull View widthAnimLoading,
      @NonNull ActionButtonWidget btnError,
      @NonNull Space spaceMainAction,
      @NonNull View peekAnchor,
      @NonNull FrameLayout topOverlay,
      @NonNull LinearLayout sheet,
      @NonNull View dragger,
      @NonNull RecyclerView rv,
      @NonNull PageHeader header) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.llConstraint = llConstraint;
    this.topContainer = topContainer;
    this.btnBack = btnBack;
    this.btnBadge = btnBadge;
    this.tvTitle = tvTitle;
    this.tvBalance = tvBalance;
    this.ivBalance = ivBalance;
    this.tvSubTitle = tvSubTitle;
    this.ivSubTitleIcon = ivSubTitleIcon;
    this.tvNumberSubTitle = tvNumberSubTitle;
    this.tvDescriptionHeaderError = tvDescriptionHeaderError;
    this.heightAnimLoading = heightAnimLoading;
    this.widthAnimLoading = widthAnimLoading;
    this.btnError = btnError;
    this.spaceMainAction = spaceMainAction;
    this.peekAnchor = peekAnchor;
    this.topOverlay = topOverlay;
    this.sheet = sheet;
    this.dragger = dragger;
    this.rv = rv;
    this.header = header;
  }

  /**
   * Narrows ViewBinding's View return type to CoordinatorLayout, which Java allows for overrides,
   * so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the root of the inflated wallet layout; the root's own type is checked only by the
   * cast at the end, after all lookups.
   */
  @NonNull
  public static FragmentHostWalletBinding bind(@NonNull View rootView) {
    // id is set before each lookup and left unchanged on break, so after the block it names the
    // view that was missing.
    int id;
    // In this labelled block, any break skips the constructor call and falls through to the throw
    // below. Lookups stop at the first miss; for example, with tv_balance missing, the six views
    // found before it are discarded and the message names tv_balance.
    missingId: {
      id = R.id.iv_background;
      // findChildViewById searches the root's descendants, not the root itself, and with a
      // duplicate id returns the first match in child order. A view of another class under the id
      // throws ClassCastException here instead of breaking.
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ll_constraint;
      LinearLayout llConstraint = ViewBindings.findChildViewById(rootView, id);
      if (llConstraint == null) {
        break missingId;
      }

      id = R.id.top_container;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.btn_back;
      Chip32 btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_badge;
      Chip32 btnBadge = ViewBindings.findChildViewById(rootView, id);
      if (btnBadge == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // A subclass of TextView under this id also binds, since the field only needs to be
      // assignable to TextView.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.iv_balance;
      ImageView ivBalance = ViewBindings.findChildViewById(rootView, id);
      if (ivBalance == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.iv_sub_title_icon;
      ImageView ivSubTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSubTitleIcon == null) {
        break missingId;
      }

      id = R.id.tv_number_sub_title;
      TextView tvNumberSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_description_header_error;
      TextView tvDescriptionHeaderError = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionHeaderError == null) {
        break missingId;
      }

      id = R.id.height_anim_loading;
      View heightAnimLoading = ViewBindings.findChildViewById(rootView, id);
      if (heightAnimLoading == null) {
        break missingId;
      }

      id = R.id.width_anim_loading;
      View widthAnimLoading = ViewBindings.findChildViewById(rootView, id);
      if (widthAnimLoading == null) {
        break missingId;
      }

      id = R.id.btn_error;
      ActionButtonWidget btnError = ViewBindings.findChildViewById(rootView, id);
      if (btnError == null) {
        break missingId;
      }

      id = R.id.space_main_action;
      Space spaceMainAction = ViewBindings.findChildViewById(rootView, id);
      if (spaceMainAction == null) {
        break missingId;
      }

      id = R.id.peek_anchor;
      View peekAnchor = ViewBindings.findChildViewById(rootView, id);
      if (peekAnchor == null) {
        break missingId;
      }

      id = R.id.top_overlay;
      FrameLayout topOverlay = ViewBindings.findChildViewById(rootView, id);
      if (topOverlay == null) {
        break missingId;
      }

      id = R.id.sheet;
      LinearLayout sheet = ViewBindings.findChildViewById(rootView, id);
      if (sheet == null) {
        break missingId;
      }

      id = R.id.dragger;
      View dragger = ViewBindings.findChildViewById(rootView, id);
      if (dragger == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.header;
      // This is the last lookup, so a missing header is reported only when every earlier id was
      // found.
      PageHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Reached only when all 22 lookups found a view. The cast throws ClassCastException if the
      // root isn't a CoordinatorLayout, and that exception surfaces instead of a missing-id
      // message.
      return new FragmentHostWalletBinding((CoordinatorLayout) rootView, ivBackground, llConstraint, topContainer, btnBack, btnBadge, tvTitle, tvBalance, ivBalance, tvSubTitle, ivSubTitleIcon, tvNumberSubTitle, tvDescriptionHeaderError, heightAnimLoading, widthAnimLoading, btnError, spaceMainAction, peekAnchor, topOverlay, sheet, dragger, rv, header);
    }
    // getResourceName turns the int id into its full name, package:id/name, so the message shows
    // for example tv_balance rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses the same exception and message text as the row bindings in this package, so a broken
    // layout fails the same way whichever binding reaches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

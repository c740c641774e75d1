/*
 * Collects eleven child views of one inflated tree into final fields beside the root: image and
 * text views plus a ChipsGroup and a BadgeNotification. bind is the entry point: it searches for
 * each id in a fixed order, stops at the first one absent and throws with that id's resource name,
 * and otherwise passes all eleven views to the private constructor. Nothing is cached or shared
 * between instances; each call to bind searches the tree anew and returns a new holder.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.badge_notification.BadgeNotification;
import ru.belnolor.design_system.components.chips_group.ChipsGroup;

/**
 * Binding of R.layout.component_list_item_big: iconPrimary, titlePrimary, iconSubtitlePrimary, subtitlePrimary, badgesSubtitlePrimary, counter, badge, titleSecondary, subtitleSecondary, iconSecondary, iconEnd. Binds the root of the merged layout.
 */
public final class ComponentListItemBigBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView iconPrimary;

  @NonNull
  public final AppCompatTextView titlePrimary;

  @NonNull
  public final AppCompatImageView iconSubtitlePrimary;

  @NonNull
  public final AppCompatTextView subtitlePrimary;

  @NonNull
  public final ChipsGroup badgesSubtitlePrimary;

  @NonNull
  public final AppCompatTextView counter;

  @NonNull
  public final BadgeNotification badge;

  @NonNull
  public final AppCompatTextView titleSecondary;

  @NonNull
  public final AppCompatTextView subtitleSecondary;

  @NonNull
  public final AppCompatImageView iconSecondary;

  @NonNull
  public final AppCompatImageView iconEnd;

  /**
   * Takes views that bind has already checked, in the same order as the lookups. The parameter
   * list must stay in step with the call at the end of bind, since several neighbouring parameters
   * share a type and a swap would compile but put the wrong view in a field.
   */
  private ComponentListItemBigBinding(@NonNull View rootView, @NonNull AppCompatImageView iconPrimary, @NonNull AppCompatTextView titlePrimary, @NonNull AppCompatImageView iconSubtitlePrimary, @NonNull AppCompatTextView subtitlePrimary, @NonNull ChipsGroup badgesSubtitlePrimary, @NonNull AppCompatTextView counter, @NonNull BadgeNotification badge, @NonNull AppCompatTextView titleSecondary, @NonNull AppCompatTextView subtitleSecondary, @NonNull AppCompatImageView iconSecondary, @NonNull AppCompatImageView iconEnd) {
    this.rootView = rootView;
    this.iconPrimary = iconPrimary;
    this.titlePrimary = titlePrimary;
    this.iconSubtitlePrimary = iconSubtitlePrimary;
    this.subtitlePrimary = subtitlePrimary;
    this.badgesSubtitlePrimary = badgesSubtitlePrimary;
    this.counter = counter;
    this.badge = badge;
    this.titleSecondary = titleSecondary;
    this.subtitleSecondary = subtitleSecondary;
    this.iconSecondary = iconSecondary;
    this.iconEnd = iconEnd;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root passed to bind, not a parent or a new view, so callers work with the same
    // tree.
    return rootView;
  }

  @NonNull
  public static ComponentListItemBigBinding bind(@NonNull View rootView) {
    int id;
    // With eleven lookups, the order decides which error a broken layout reports. If both badge
    // and icon_end are absent, badge is searched first and is the one named, and icon_end is never
    // looked up.
    missingId: {
      id = R.id.icon_primary;
      AppCompatImageView iconPrimary = ViewBindings.findChildViewById(rootView, id);
      if (iconPrimary == null) {
        break missingId;
      }

      id = R.id.title_primary;
      AppCompatTextView titlePrimary = ViewBindings.findChildViewById(rootView, id);
      if (titlePrimary == null) {
        break missingId;
      }

      id = R.id.icon_subtitle_primary;
      AppCompatImageView iconSubtitlePrimary = ViewBindings.findChildViewById(rootView, id);
      if (iconSubtitlePrimary == null) {
        break missingId;
      }

      id = R.id.subtitle_primary;
      AppCompatTextView subtitlePrimary = ViewBindings.findChildViewById(rootView, id);
      if (subtitlePrimary == null) {
        break missingId;
      }

      id = R.id.badges_subtitle_primary;
      // The found view is cast to the project class ChipsGroup on assignment, so an id that
      // resolves to some other view type raises ClassCastException instead of the missing-view
      // message.
      ChipsGroup badgesSubtitlePrimary = ViewBindings.findChildViewById(rootView, id);
      if (badgesSubtitlePrimary == null) {
        break missingId;
      }

      id = R.id.counter;
      AppCompatTextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.badge;
      BadgeNotification badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.title_secondary;
      AppCompatTextView titleSecondary = ViewBindings.findChildViewById(rootView, id);
      if (titleSecondary == null) {
        break missingId;
      }

      id = R.id.subtitle_secondary;
      AppCompatTextView subtitleSecondary = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSecondary == null) {
        break missingId;
      }

      id = R.id.icon_secondary;
      AppCompatImageView iconSecondary = ViewBindings.findChildViewById(rootView, id);
      if (iconSecondary == null) {
        break missingId;
      }

      id = R.id.icon_end;
      AppCompatImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      return new ComponentListItemBigBinding(rootView, iconPrimary, titlePrimary, iconSubtitlePrimary, subtitlePrimary, badgesSubtitlePrimary, counter, badge, titleSecondary, subtitleSecondary, iconSecondary, iconEnd);
    }
    // On failure, id still holds the last id tried, so getResourceName turns, for example,
    // R.id.title_secondary into a name ending in id/title_secondary for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

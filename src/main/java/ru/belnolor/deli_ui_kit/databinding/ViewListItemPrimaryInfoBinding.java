/*
 * Looks up the six required children of a view holding the merged primary-info layout: texts, a
 * subtitle icon and two LinearLayout badge rows. It keeps them in final fields. bind, the only way
 * in, searches them in a fixed order and throws at the first one absent, naming its resource.
 * getRoot returns the view given to bind.
 */
package ru.belnolor.deli_ui_kit.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.deli_ui_kit.R;

/**
 * Binding of R.layout.view_list_item_primary_info: title, titleBadges, titleSecondary, subTitleIcon, subTitle, subTitleBadges. Binds the root of the merged layout.
 */
public final class ViewListItemPrimaryInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final LinearLayout titleBadges;

  @NonNull
  public final AppCompatTextView titleSecondary;

  @NonNull
  public final AppCompatImageView subTitleIcon;

  @NonNull
  public final AppCompatTextView subTitle;

  @NonNull
  public final LinearLayout subTitleBadges;

  private ViewListItemPrimaryInfoBinding(@NonNull View rootView, @NonNull AppCompatTextView title, @NonNull LinearLayout titleBadges, @NonNull AppCompatTextView titleSecondary, @NonNull AppCompatImageView subTitleIcon, @NonNull AppCompatTextView subTitle, @NonNull LinearLayout subTitleBadges) {
    this.rootView = rootView;
    this.title = title;
    this.titleBadges = titleBadges;
    this.titleSecondary = titleSecondary;
    this.subTitleIcon = subTitleIcon;
    this.subTitle = subTitle;
    this.subTitleBadges = subTitleBadges;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListItemPrimaryInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the missing child.
    int id;
    // Lookups run from title to sub_title_badges and the first null ends the search, so a missing
    // title, for example, hides whether any later child is absent too.
    missingId: {
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_badges;
      LinearLayout titleBadges = ViewBindings.findChildViewById(rootView, id);
      if (titleBadges == null) {
        break missingId;
      }

      id = R.id.title_secondary;
      AppCompatTextView titleSecondary = ViewBindings.findChildViewById(rootView, id);
      if (titleSecondary == null) {
        break missingId;
      }

      id = R.id.sub_title_icon;
      AppCompatImageView subTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (subTitleIcon == null) {
        break missingId;
      }

      id = R.id.sub_title;
      AppCompatTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.sub_title_badges;
      LinearLayout subTitleBadges = ViewBindings.findChildViewById(rootView, id);
      if (subTitleBadges == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, so every field is non-null.
      return new ViewListItemPrimaryInfoBinding(rootView, title, titleBadges, titleSecondary, subTitleIcon, subTitle, subTitleBadges);
    }
    // getResourceName gives the package:type/entry name of the id left in id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

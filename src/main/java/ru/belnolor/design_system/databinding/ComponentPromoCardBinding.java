/*
 * Gathers three text views and a ChipsGroup found beneath a root into final fields beside that
 * root. bind searches title_text, subtitle_text, description_text and chips_group in that order
 * and calls the private constructor only once all four are present. Otherwise it throws a
 * NullPointerException naming the first id that came back null.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.chips_group.ChipsGroup;

/**
 * Binding of R.layout.component_promo_card: titleText, subtitleText, descriptionText, chipsGroup. Binds the root of the merged layout.
 */
public final class ComponentPromoCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final ChipsGroup chipsGroup;

  /**
   * Three parameters in a row share the type AppCompatTextView, so their order must match the call
   * in bind; a swap would compile and put the wrong text view in each field.
   */
  private ComponentPromoCardBinding(@NonNull View rootView, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView descriptionText, @NonNull ChipsGroup chipsGroup) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.chipsGroup = chipsGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPromoCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.description_text;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.chips_group;
      // If the three text views exist but chips_group does not, this is the step that fails, and
      // the message ends in id/chips_group.
      ChipsGroup chipsGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipsGroup == null) {
        break missingId;
      }

      return new ComponentPromoCardBinding(rootView, titleText, subtitleText, descriptionText, chipsGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

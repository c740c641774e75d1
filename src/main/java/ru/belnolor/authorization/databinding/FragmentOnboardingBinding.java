/*
 * View binding for the onboarding layout. bind looks up the image, the icon list and the primary
 * and secondary buttons inside an already inflated root, and the private constructor only stores
 * the views it found. Each lookup writes its id before searching. When one comes back null, the
 * break leaves the labeled block with that id still set, so the error names the first missing
 * view. The root is cast to LinearLayout, so the layout's root must be one.
 */
package ru.belnolor.authorization.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.authorization.R;
import ru.belnolor.deli_ui_kit.list_item.icon.IconListItem;

/**
 * Binds fragment_onboarding.xml.
 */
public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final IconListItem listContainer;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  private FragmentOnboardingBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull IconListItem listContainer, @NonNull Button primaryButton, @NonNull Button secondaryButton) {
    this.rootView = rootView;
    this.image = image;
    this.listContainer = listContainer;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below without
    // nested ifs. A return happens only when all four views are found.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.list_container;
      IconListItem listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }
      id = R.id.primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }
      id = R.id.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      return new FragmentOnboardingBinding((LinearLayout) rootView, image, listContainer, primaryButton, secondaryButton);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package ru.belnolor.promocode.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.promocode.R;
import ru.belnolor.promocode.ui.share.PromoCodeView;

/**
 * Binds fragment_promo_share.xml: the bonus balance, the referral code and the four actions.
 */
public final class FragmentPromoShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bonusesText;

  @NonNull
  public final PromoCodeView promoCodeView;

  @NonNull
  public final Button copyButton;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final Button activateButton;

  @NonNull
  public final TextView termsButton;

  private FragmentPromoShareBinding(@NonNull LinearLayout rootView, @NonNull TextView bonusesText,
      @NonNull PromoCodeView promoCodeView, @NonNull Button copyButton, @NonNull Button shareButton,
      @NonNull Button activateButton, @NonNull TextView termsButton) {
    this.rootView = rootView;
    this.bonusesText = bonusesText;
    this.promoCodeView = promoCodeView;
    this.copyButton = copyButton;
    this.shareButton = shareButton;
    this.activateButton = activateButton;
    this.termsButton = termsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromoShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bonusesText;
      TextView bonusesText = ViewBindings.findChildViewById(rootView, id);
      if (bonusesText == null) {
        break missingId;
      }
      id = R.id.promoCodeView;
      PromoCodeView promoCodeView = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeView == null) {
        break missingId;
      }
      id = R.id.copyButton;
      Button copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }
      id = R.id.shareButton;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }
      id = R.id.activateButton;
      Button activateButton = ViewBindings.findChildViewById(rootView, id);
      if (activateButton == null) {
        break missingId;
      }
      id = R.id.termsButton;
      TextView termsButton = ViewBindings.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }

      return new FragmentPromoShareBinding((LinearLayout) rootView, bonusesText, promoCodeView,
          copyButton, shareButton, activateButton, termsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

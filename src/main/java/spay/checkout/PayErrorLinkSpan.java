/*
 * Clickable text span for the pay-error screen: a tap sends a LinkClicked event with the span's
 * color resource and text to the owner's presenter, and the link is drawn in a fixed green without
 * underline.
 */
package spay.checkout;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import spay.sdk.R;

public final class PayErrorLinkSpan extends ClickableSpan {
    public final PayErrorFragment owner;
    public final int colorRes;
    public final String text;

    public PayErrorLinkSpan(PayErrorFragment owner, int colorRes, String text) {
        this.owner = owner;
        this.colorRes = colorRes;
        this.text = text;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        ((PayErrorPresenter) this.owner.getPresenter()).handleEvent(new PayErrorEvent.LinkClicked(this.colorRes, this.text));
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint ds) {
        // A null theme resolves the color without theme attributes.
        ds.setColor(ResourcesCompat.getColor(this.owner.getResources(), R.color.spay_main_bank_green_color, null));
        ds.setUnderlineText(false);
    }
}

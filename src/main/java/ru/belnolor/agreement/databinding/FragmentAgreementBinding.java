/*
 * Gives typed access to the agreement screen's views: a FrameLayout root with content, text, web
 * view, button and progress children. bind finds the five children in a fixed order and throws on
 * the first one that is absent. Only after that does it cast the root.
 */
package ru.belnolor.agreement.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.agreement.R;
import ru.belnolor.deli_webview.ui.view.DeliWebView;
import ru.belnolor.design_system.components.primary_button.PrimaryButton;

/**
 * Binds fragment_agreement.xml: content (agreementText, webView, button) and progress.
 */
public final class FragmentAgreementBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot returns a FrameLayout without a cast at the call site.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final DeliWebView webView;

  @NonNull
  public final PrimaryButton button;

  @NonNull
  public final ProgressBar progress;

  private FragmentAgreementBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout content,
      @NonNull TextView agreementText, @NonNull DeliWebView webView, @NonNull PrimaryButton button,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.content = content;
    this.agreementText = agreementText;
    this.webView = webView;
    this.button = button;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgreementBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so when a null ends the block, id names the missing
    // view. The check order is content, agreement_text, web_view, button, progress.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      id = R.id.agreement_text;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }
      id = R.id.web_view;
      DeliWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }
      id = R.id.button;
      PrimaryButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast is unchecked: a root that is not a FrameLayout throws ClassCastException here,
      // after all five children have already been found.
      return new FragmentAgreementBinding((FrameLayout) rootView, content, agreementText, webView,
          button, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

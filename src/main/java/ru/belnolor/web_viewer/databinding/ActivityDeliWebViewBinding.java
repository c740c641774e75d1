/*
 * A view binding for the web viewer layout. It holds the root LinearLayout and its five child
 * views, typed as in the layout. inflate creates the layout and passes it to bind, and bind looks
 * up each child by id. If a required child is missing, bind throws and names the missing id, so a
 * binding that is returned always has all five views set.
 */
package ru.belnolor.web_viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.deli_webview.ui.view.DeliWebView;
import ru.belnolor.web_viewer.R;

/**
 * Binds activity_deli_web_view.xml: a LinearLayout root holding header, closeButton, titleText, subTitleText, webView.
 */
public final class ActivityDeliWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subTitleText;

  @NonNull
  public final DeliWebView webView;

  /**
   * Private, so instances can only come from bind, after every view has been found.
   */
  private ActivityDeliWebViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout header, @NonNull ImageView closeButton, @NonNull TextView titleText, @NonNull TextView subTitleText, @NonNull DeliWebView webView) {
    this.rootView = rootView;
    this.header = header;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.subTitleText = subTitleText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates against the parent so that layout params are generated from it, but never lets the
   * inflater attach the view. Attaching is done only when attachToParent is true, and that case
   * requires a non-null parent.
   */
  @NonNull
  public static ActivityDeliWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_deli_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeliWebViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break, it is the id that was not found.
    int id;
    // Each lookup breaks out of this labeled block on the first missing view, skipping the
    // constructor call and going to the error at the end.
    missingId: {
      // The id is assigned before each search so that the error message can name the exact view
      // that failed.
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.sub_title_text;
      TextView subTitleText = ViewBindings.findChildViewById(rootView, id);
      if (subTitleText == null) {
        break missingId;
      }

      id = R.id.web_view;
      DeliWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with a different root type would make this cast
      // throw.
      return new ActivityDeliWebViewBinding((LinearLayout) rootView, header, closeButton, titleText, subTitleText, webView);
    }
    // Turns the id into its resource name for the message, so the error names the missing view
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

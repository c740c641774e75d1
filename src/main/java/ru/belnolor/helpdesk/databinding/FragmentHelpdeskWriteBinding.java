/*
 * Gives the ticket screen typed, non-null references to the eight views it drives, all found once
 * by bind in an already inflated view. Every field is final and set only by the private
 * constructor, so a binding exists only when all of them are present.
 */
package ru.belnolor.helpdesk.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.toolbar.DeliToolbar;
import ru.belnolor.helpdesk.R;

/**
 * The ticket: theme, message, photos, attach and send.
 */
public final class FragmentHelpdeskWriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DeliToolbar toolbar;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final EditText input;

  @NonNull
  public final RecyclerView attachments;

  @NonNull
  public final Button attach;

  @NonNull
  public final Button send;

  @NonNull
  public final ProgressBar progress;

  private FragmentHelpdeskWriteBinding(@NonNull LinearLayout rootView, @NonNull DeliToolbar toolbar, @NonNull ImageView icon, @NonNull TextView subtitle, @NonNull EditText input, @NonNull RecyclerView attachments, @NonNull Button attach, @NonNull Button send, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.icon = icon;
    this.subtitle = subtitle;
    this.input = input;
    this.attachments = attachments;
    this.attach = attach;
    this.send = send;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the ids one after another, from toolbar down to progress; a miss leaves the labeled
   * block early with id still naming the view that was not found, and the ids after it are not
   * tried.
   */
  @NonNull
  public static FragmentHelpdeskWriteBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return and falls through to the exception below;
    // reaching its end returns the filled binding.
    missingId: {
      id = R.id.toolbar;
      DeliToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.attachments;
      RecyclerView attachments = ViewBindings.findChildViewById(rootView, id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.attach;
      Button attach = ViewBindings.findChildViewById(rootView, id);
      if (attach == null) {
        break missingId;
      }

      id = R.id.send;
      Button send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout; any other type makes it throw.
      return new FragmentHelpdeskWriteBinding((LinearLayout) rootView, toolbar, icon, subtitle, input, attachments, attach, send, progress);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // message, so a missing send button is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

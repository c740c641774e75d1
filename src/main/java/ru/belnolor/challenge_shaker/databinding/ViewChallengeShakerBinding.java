/*
 * Binds the shaker widget's merge layout, whose children are attached to the widget view that
 * inflated it, so the root is kept as a plain View. bind finds five required children: a static
 * icon, a Lottie animation icon, the action bubble, the tip container and its text. If any of them
 * is absent, it throws with that view's resource name.
 */
package ru.belnolor.challenge_shaker.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import ru.belnolor.challenge_shaker.R;
import ru.belnolor.deli_ui_kit.button.ActionButtonBubbleView;

/**
 * A view binding class for the layout file R.layout.view_challenge_shaker (a merge layout, bound
 * to the widget it was inflated into).
 */
public final class ViewChallengeShakerBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final LottieAnimationView fivIcon;
    @NonNull
    public final ActionButtonBubbleView vBubble;
    @NonNull
    public final LinearLayout llTip;
    @NonNull
    public final TextView tvBubble;

    private ViewChallengeShakerBinding(@NonNull View rootView, @NonNull ImageView ivIcon,
            @NonNull LottieAnimationView fivIcon, @NonNull ActionButtonBubbleView vBubble,
            @NonNull LinearLayout llTip, @NonNull TextView tvBubble) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.fivIcon = fivIcon;
        this.vBubble = vBubble;
        this.llTip = llTip;
        this.tvBubble = tvBubble;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewChallengeShakerBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup jump to the shared error path with id still
        // holding the id being searched. Because the lookups run in order, the message names the
        // first absent view.
        missingId: {
            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }
            id = R.id.fivIcon;
            LottieAnimationView fivIcon = ViewBindings.findChildViewById(rootView, id);
            if (fivIcon == null) {
                break missingId;
            }
            id = R.id.vBubble;
            ActionButtonBubbleView vBubble = ViewBindings.findChildViewById(rootView, id);
            if (vBubble == null) {
                break missingId;
            }
            id = R.id.llTip;
            LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
            if (llTip == null) {
                break missingId;
            }
            id = R.id.tvBubble;
            TextView tvBubble = ViewBindings.findChildViewById(rootView, id);
            if (tvBubble == null) {
                break missingId;
            }
            // Reached only when all five lookups succeed.
            return new ViewChallengeShakerBinding(rootView, ivIcon, fivIcon, vBubble, llTip, tvBubble);
        }
        // Example: if ivIcon is found but fivIcon is not, id still holds R.id.fivIcon, and its
        // full resource name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

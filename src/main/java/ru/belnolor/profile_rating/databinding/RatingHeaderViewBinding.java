/*
 * Binds the rating header layout with its twenty-one required views: header background, content
 * container, the base, back, front and pending layers, the levels swipe controller, calculating
 * title and subtitle, levels indicator, onboarding animation and button, loading and error views
 * with the error message, an overlay container, left and right chips, an elevated panel and the
 * page header with its container. bind looks each up by id under the given root, throws
 * NullPointerException when any is absent, and otherwise stores them all with the root.
 */
package ru.belnolor.profile_rating.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import ru.belnolor.design_system.components.chip_32.Chip32;
import ru.belnolor.design_system.components.dots_indicator.DotsIndicator;
import ru.belnolor.design_system.components.page_header.PageHeader;
import ru.belnolor.profile_rating.ui.rating_details.rating_header.layers.RatingBaseHeaderLayerView;
import ru.belnolor.profile_rating.ui.rating_details.rating_header.layers.RatingLevelInfoLayerView;
import ru.belnolor.profile_rating.ui.rating_details.rating_header.layers.RatingPendingLayerView;
import ru.belnolor.profile_rating.ui.rating_details.rating_header.motion_scene.controller.MotionSwipeController;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.belnolor.profile_rating.R;

/**
 * A view binding class for the layout file R.layout.rating_header_view.
 */
public final class RatingHeaderViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    /**
     * Typed only as View, so any kind of view with this id satisfies bind.
     */
    @NonNull
    public final View headerBackground;
    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final RatingBaseHeaderLayerView baseLayer;
    /**
     * backLayer and frontLayer share the type RatingLevelInfoLayerView; only their ids tell them
     * apart, so swapping the ids in the layout swaps the fields.
     */
    @NonNull
    public final RatingLevelInfoLayerView backLayer;
    @NonNull
    public final RatingLevelInfoLayerView frontLayer;
    @NonNull
    public final RatingPendingLayerView pendingLayer;
    /**
     * Typed as MotionSwipeController; whatever is found under R.id.levelsSwipeLayout is cast to
     * it, so another view type there throws ClassCastException in bind.
     */
    @NonNull
    public final MotionSwipeController levelsSwipeLayout;
    @NonNull
    public final TextView calculatingTitle;
    @NonNull
    public final TextView calculatingSubtitle;
    @NonNull
    public final DotsIndicator levelsIndicator;
    @NonNull
    public final LottieAnimationView onboardingAnimation;
    /**
     * Typed as plain View, so any view with this id is accepted.
     */
    @NonNull
    public final View onboardingButton;
    @NonNull
    public final ProgressBar loadingView;
    /**
     * errorView is a LinearLayout, and errorMessage below is a separate text view.
     */
    @NonNull
    public final LinearLayout errorView;
    @NonNull
    public final TextView errorMessage;
    @NonNull
    public final FrameLayout overlayContainer;
    /**
     * Two views of the same Chip32 type, told apart only by their ids.
     */
    @NonNull
    public final Chip32 leftChip;
    @NonNull
    public final Chip32 rightChip;
    @NonNull
    public final View elevatedPanel;
    /**
     * The page header and its container are looked up separately, each by its own id.
     */
    @NonNull
    public final FrameLayout pageHeaderContainer;
    @NonNull
    public final PageHeader pageHeader;

    /**
     * Private, so every instance comes from bind with all twenty-one views non-null.
     */
    private RatingHeaderViewBinding(@NonNull View rootView, @NonNull View headerBackground, @NonNull FrameLayout contentContainer, @NonNull RatingBaseHeaderLayerView baseLayer, @NonNull RatingLevelInfoLayerView backLayer, @NonNull RatingLevelInfoLayerView frontLayer, @NonNull RatingPendingLayerView pendingLayer, @NonNull MotionSwipeController levelsSwipeLayout, @NonNull TextView calculatingTitle, @NonNull TextView calculatingSubtitle, @NonNull DotsIndicator levelsIndicator, @NonNull LottieAnimationView onboardingAnimation, @NonNull View onboardingButton, @NonNull ProgressBar loadingView, @NonNull LinearLayout errorView, @NonNull TextView errorMessage, @NonNull FrameLayout overlayContainer, @NonNull Chip32 leftChip, @NonNull Chip32 rightChip, @NonNull View elevatedPanel, @NonNull FrameLayout pageHeaderContainer, @NonNull PageHeader pageHeader) {
        this.rootView = rootView;
        this.headerBackground = headerBackground;
        this.contentContainer = contentContainer;
        this.baseLayer = baseLayer;
        this.backLayer = backLayer;
        this.frontLayer = frontLayer;
        this.pendingLayer = pendingLayer;
        this.levelsSwipeLayout = levelsSwipeLayout;
        this.calculatingTitle = calculatingTitle;
        this.calculatingSubtitle = calculatingSubtitle;
        this.levelsIndicator = levelsIndicator;
        this.onboardingAnimation = onboardingAnimation;
        this.onboardingButton = onboardingButton;
        this.loadingView = loadingView;
        this.errorView = errorView;
        this.errorMessage = errorMessage;
        this.overlayContainer = overlayContainer;
        this.leftChip = leftChip;
        this.rightChip = rightChip;
        this.elevatedPanel = elevatedPanel;
        this.pageHeaderContainer = pageHeaderContainer;
        this.pageHeader = pageHeader;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the view passed to bind, typed only as View.
        return rootView;
    }

    @NonNull
    public static RatingHeaderViewBinding bind(@NonNull View rootView) {
        // Each lookup uses findViewById, which also matches the root itself, and the typed
        // assignment casts the result, so a view of the wrong class under an id throws
        // ClassCastException here rather than at the null check.
        View headerBackground = rootView.findViewById(R.id.headerBackground);
        FrameLayout contentContainer = rootView.findViewById(R.id.contentContainer);
        RatingBaseHeaderLayerView baseLayer = rootView.findViewById(R.id.baseLayer);
        RatingLevelInfoLayerView backLayer = rootView.findViewById(R.id.backLayer);
        RatingLevelInfoLayerView frontLayer = rootView.findViewById(R.id.frontLayer);
        RatingPendingLayerView pendingLayer = rootView.findViewById(R.id.pendingLayer);
        MotionSwipeController levelsSwipeLayout = rootView.findViewById(R.id.levelsSwipeLayout);
        TextView calculatingTitle = rootView.findViewById(R.id.calculatingTitle);
        TextView calculatingSubtitle = rootView.findViewById(R.id.calculatingSubtitle);
        DotsIndicator levelsIndicator = rootView.findViewById(R.id.levelsIndicator);
        LottieAnimationView onboardingAnimation = rootView.findViewById(R.id.onboardingAnimation);
        View onboardingButton = rootView.findViewById(R.id.onboardingButton);
        ProgressBar loadingView = rootView.findViewById(R.id.loadingView);
        LinearLayout errorView = rootView.findViewById(R.id.errorView);
        TextView errorMessage = rootView.findViewById(R.id.errorMessage);
        FrameLayout overlayContainer = rootView.findViewById(R.id.overlayContainer);
        Chip32 leftChip = rootView.findViewById(R.id.leftChip);
        Chip32 rightChip = rootView.findViewById(R.id.rightChip);
        View elevatedPanel = rootView.findViewById(R.id.elevatedPanel);
        FrameLayout pageHeaderContainer = rootView.findViewById(R.id.pageHeaderContainer);
        PageHeader pageHeader = rootView.findViewById(R.id.pageHeader);
        // One combined null check runs only after all twenty-one lookups; any missing view fails
        // the bind with a message naming the layout, not the view, so the missing one is found by
        // comparing the ids above with the layout.
        if (headerBackground == null || contentContainer == null || baseLayer == null || backLayer == null || frontLayer == null || pendingLayer == null || levelsSwipeLayout == null || calculatingTitle == null || calculatingSubtitle == null || levelsIndicator == null || onboardingAnimation == null || onboardingButton == null || loadingView == null || errorView == null || errorMessage == null || overlayContainer == null || leftChip == null || rightChip == null || elevatedPanel == null || pageHeaderContainer == null || pageHeader == null) {
            throw new NullPointerException("Missing required view in rating_header_view");
        }
        // Arguments follow the constructor's parameter order; same-typed neighbours such as
        // backLayer and frontLayer, calculatingTitle and calculatingSubtitle, or leftChip and
        // rightChip would still compile if swapped, so the order has to be kept in step.
        return new RatingHeaderViewBinding(rootView, headerBackground, contentContainer, baseLayer, backLayer, frontLayer, pendingLayer, levelsSwipeLayout, calculatingTitle, calculatingSubtitle, levelsIndicator, onboardingAnimation, onboardingButton, loadingView, errorView, errorMessage, overlayContainer, leftChip, rightChip, elevatedPanel, pageHeaderContainer, pageHeader);
    }
}

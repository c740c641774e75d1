/*
 * Holds direct references to the views of the cars fragment layout, so callers reach them through
 * final fields instead of repeated id lookups. The static bind method is the only factory. It
 * resolves each required child under a given root in a fixed order, casts the root itself to
 * FrameLayout, and passes everything to the private constructor. This class has no inflate method,
 * so the root must come from an inflation done by the caller. After construction, every field
 * refers to a view of that one hierarchy and never changes.
 */
package ru.belnolor.cars.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.cars.R;
import ru.belnolor.cars.ui.view.FreeCarsView;
import ru.belnolor.components.view.DeliProgressView;
import ru.belnolor.components.view.LocationView;
import ru.belnolor.design_system.components.badge_notification.BadgeNotification;

/**
 * A view binding class for the layout file R.layout.fragment_cars.
 */
public final class FragmentCarsBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, as ViewBinding requires. It holds the same
     * object as frameRoot.
     */
    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    public final ConstraintLayout constraintContainer;
    @NonNull
    public final FrameLayout frameTop;
    @NonNull
    public final FrameLayout linearContent;
    @NonNull
    public final LinearLayout linearBottom;
    @NonNull
    public final FrameLayout frameFirst;
    @NonNull
    public final FrameLayout frameSecond;
    @NonNull
    public final FrameLayout frameThird;
    @NonNull
    public final FrameLayout frameFourth;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final AppCompatImageView firstIcon;
    @NonNull
    public final AppCompatImageView secondIcon;
    @NonNull
    public final FrameLayout frameMenu;
    @NonNull
    public final BadgeNotification notificationBadge;
    @NonNull
    public final DeliProgressView progressView;
    @NonNull
    public final ConstraintLayout overlayLayout;
    @NonNull
    public final FreeCarsView freeCarsView;
    @NonNull
    public final LocationView locationView;
    /**
     * Not a child but the root view itself, cast in bind. It is therefore the same FrameLayout
     * that getRoot returns.
     */
    @NonNull
    public final FrameLayout frameRoot;
    @NonNull
    public final AppCompatImageView bottomIcon;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null. Both rootFrame and frameRoot receive the same root object.
     */
    private FragmentCarsBinding(@NonNull FrameLayout rootFrame,
            @NonNull ConstraintLayout constraintContainer, @NonNull FrameLayout frameTop,
            @NonNull FrameLayout linearContent, @NonNull LinearLayout linearBottom,
            @NonNull FrameLayout frameFirst, @NonNull FrameLayout frameSecond,
            @NonNull FrameLayout frameThird, @NonNull FrameLayout frameFourth,
            @NonNull TextView titleText, @NonNull AppCompatImageView firstIcon,
            @NonNull AppCompatImageView secondIcon, @NonNull FrameLayout frameMenu,
            @NonNull BadgeNotification notificationBadge, @NonNull DeliProgressView progressView,
            @NonNull ConstraintLayout overlayLayout, @NonNull FreeCarsView freeCarsView,
            @NonNull LocationView locationView, @NonNull FrameLayout frameRoot,
            @NonNull AppCompatImageView bottomIcon) {
        this.rootFrame = rootFrame;
        this.constraintContainer = constraintContainer;
        this.frameTop = frameTop;
        this.linearContent = linearContent;
        this.linearBottom = linearBottom;
        this.frameFirst = frameFirst;
        this.frameSecond = frameSecond;
        this.frameThird = frameThird;
        this.frameFourth = frameFourth;
        this.titleText = titleText;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.frameMenu = frameMenu;
        this.notificationBadge = notificationBadge;
        this.progressView = progressView;
        this.overlayLayout = overlayLayout;
        this.freeCarsView = freeCarsView;
        this.locationView = locationView;
        this.frameRoot = frameRoot;
        this.bottomIcon = bottomIcon;
    }

    /**
     * Returns the FrameLayout that was passed to bind as rootView.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootFrame;
    }

    /**
     * Looks up each required view under rootView in a fixed order and stops at the first one that
     * is absent. Each step writes its id into the shared variable before the lookup, so when a
     * break leaves the labeled block, id still holds the id that failed. For example, if
     * title_text is missing, the eight lookups before it succeed, the break leaves id equal to
     * R.id.title_text, and the exception message ends with that view's resource name.
     */
    @NonNull
    public static FragmentCarsBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives every missing view a single exit. Only a run in which all
        // lookups succeed reaches the return inside it.
        missingId: {
            id = R.id.constraint_container;
            // findChildViewById searches below rootView and returns null when no view has this id.
            // The assignment fixes the expected class, so a view with this id but a different
            // class fails with ClassCastException instead of the missing-view exception.
            ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
            if (constraintContainer == null) {
                break missingId;
            }

            id = R.id.frame_top;
            FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
            if (frameTop == null) {
                break missingId;
            }

            id = R.id.linear_content;
            FrameLayout linearContent = ViewBindings.findChildViewById(rootView, id);
            if (linearContent == null) {
                break missingId;
            }

            id = R.id.linear_bottom;
            LinearLayout linearBottom = ViewBindings.findChildViewById(rootView, id);
            if (linearBottom == null) {
                break missingId;
            }

            id = R.id.frame_first;
            FrameLayout frameFirst = ViewBindings.findChildViewById(rootView, id);
            if (frameFirst == null) {
                break missingId;
            }

            id = R.id.frame_second;
            FrameLayout frameSecond = ViewBindings.findChildViewById(rootView, id);
            if (frameSecond == null) {
                break missingId;
            }

            id = R.id.frame_third;
            FrameLayout frameThird = ViewBindings.findChildViewById(rootView, id);
            if (frameThird == null) {
                break missingId;
            }

            id = R.id.frame_fourth;
            FrameLayout frameFourth = ViewBindings.findChildViewById(rootView, id);
            if (frameFourth == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.first_icon;
            AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = R.id.second_icon;
            AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = R.id.frame_menu;
            FrameLayout frameMenu = ViewBindings.findChildViewById(rootView, id);
            if (frameMenu == null) {
                break missingId;
            }

            id = R.id.notification_badge;
            BadgeNotification notificationBadge = ViewBindings.findChildViewById(rootView, id);
            if (notificationBadge == null) {
                break missingId;
            }

            id = R.id.progress_view;
            DeliProgressView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.overlay_layout;
            ConstraintLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
            if (overlayLayout == null) {
                break missingId;
            }

            id = R.id.free_cars_view;
            FreeCarsView freeCarsView = ViewBindings.findChildViewById(rootView, id);
            if (freeCarsView == null) {
                break missingId;
            }

            id = R.id.location_view;
            LocationView locationView = ViewBindings.findChildViewById(rootView, id);
            if (locationView == null) {
                break missingId;
            }

            // The root is obtained by casting rather than by lookup, because it is the view passed
            // in. This step does not update id, so a root that is not a FrameLayout fails here
            // with ClassCastException, not with the missing-view exception.
            FrameLayout frameRoot = (FrameLayout) rootView;

            id = R.id.bottom_icon;
            AppCompatImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
            if (bottomIcon == null) {
                break missingId;
            }

            // rootView is cast again for the private root field, which makes rootFrame and
            // frameRoot one object.
            return new FragmentCarsBinding((FrameLayout) rootView, constraintContainer, frameTop,
                    linearContent, linearBottom, frameFirst, frameSecond, frameThird, frameFourth,
                    titleText, firstIcon, secondIcon, frameMenu, notificationBadge, progressView,
                    overlayLayout, freeCarsView, locationView, frameRoot, bottomIcon);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a caller never receives a binding with an absent required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * View binding for the prizes screen. bind finds the page header, the prize list and the included
 * loader layout under a FrameLayout root and keeps them as final fields. The loader view is
 * wrapped in ViewChallengeShakerLoaderBinding, so its children are reached through that nested
 * binding.
 */
package ru.belnolor.challenge_shaker.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.challenge_shaker.R;
import ru.belnolor.design_system.components.page_header.PageHeader;

/**
 * A view binding class for the layout file R.layout.fragment_challenge_shaker_prizes.
 */
public final class FragmentChallengeShakerPrizesBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final PageHeader headerView;
    @NonNull
    public final RecyclerView listPrizes;
    @NonNull
    public final ViewChallengeShakerLoaderBinding lytLoader;

    private FragmentChallengeShakerPrizesBinding(@NonNull FrameLayout rootView, @NonNull PageHeader headerView, @NonNull RecyclerView listPrizes, @NonNull ViewChallengeShakerLoaderBinding lytLoader) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.listPrizes = listPrizes;
        this.lytLoader = lytLoader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChallengeShakerPrizesBinding bind(@NonNull View rootView) {
        // id is declared outside the labelled block, so after any break it still holds the id of
        // the lookup that failed, for the error message.
        int id;
        // Any missing child breaks out of the block; the method returns only when all three views
        // are found.
        missingId: {
            id = R.id.headerView;
            PageHeader headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            id = R.id.listPrizes;
            RecyclerView listPrizes = ViewBindings.findChildViewById(rootView, id);
            if (listPrizes == null) {
                break missingId;
            }
            id = R.id.lytLoader;
            View lytLoaderView = ViewBindings.findChildViewById(rootView, id);
            if (lytLoaderView == null) {
                break missingId;
            }
            ViewChallengeShakerLoaderBinding lytLoader = ViewChallengeShakerLoaderBinding.bind(lytLoaderView);
            // The root is cast to FrameLayout; a root of any other type throws ClassCastException.
            return new FragmentChallengeShakerPrizesBinding((FrameLayout) rootView, headerView, listPrizes, lytLoader);
        }
        // Reached only by break; getResourceName turns the numeric id into its full resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Shows rating widget details as a sheet fragment. newInstance packs the start params into the
 * fragment arguments, and startParams reads them back on first use to build the feature module's
 * bottom item. A view model resolved through Koin is handed to the base sheet via viewModel.
 * moduleList supplies four adapter delegates, one for each UI data type the list can hold: load
 * stub, image, description and checklist.
 */
package ru.belnolor.profile_rating.ui.widget_details

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.viewmodel.resolveViewModel
import ru.belnolor.core.navigation.toBundle
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.profile_rating.di.RatingWidgetDetailsFeatureModule
import ru.belnolor.profile_rating.navigation.params.RatingWidgetDetailsStartParams
import ru.belnolor.profile_rating.presentation.widget_details.RatingWidgetDetailsViewModel
import ru.belnolor.profile_rating.ui.common.delegate.RatingInfoWidgetChecklistViewDelegate
import ru.belnolor.profile_rating.ui.widget_details.delegate.RatingInfoWidgetDescriptionViewDelegate
import ru.belnolor.profile_rating.ui.widget_details.delegate.RatingInfoWidgetImageViewDelegate
import ru.belnolor.profile_rating.ui.widget_details.delegate.RatingWidgetDetailsLoadStubViewDelegate
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.utils.recycler.AdapterDelegate

internal class RatingWidgetDetailsFragment : DeliSheetFragment() {

    /**
     * Read lazily, so the arguments must already be set, as newInstance does, before bottomItems
     * or anything else first touches this property; later changes to the arguments are not seen.
     */
    private val startParams by lazy { getParams<RatingWidgetDetailsStartParams>() }

    // Resolved through Koin in this fragment's store and observed by its lifecycle
    private val detailsViewModel by lazy {
        val model = resolveViewModel(
            RatingWidgetDetailsViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            scope = getKoinScope()
        )
        // Sits inside lazy, so the observer is added once, on the first read of viewModel, and
        // never if the view model is not read.
        lifecycle.addObserver(model)
        model
    }

    /**
     * A get() body rather than a stored list, so each read builds a new list with new delegate
     * instances.
     */
    override val moduleList: List<AdapterDelegate> get() {
        return listOf(
            RatingWidgetDetailsLoadStubViewDelegate(),
            RatingInfoWidgetImageViewDelegate(),
            RatingInfoWidgetDescriptionViewDelegate(),
            RatingInfoWidgetChecklistViewDelegate()
        )
    }

    /**
     * Each read builds a new bottom item from the cached startParams.
     */
    override val bottomItems: List<Module> get() {
        return listOf(RatingWidgetDetailsFeatureModule.bottomItem(startParams))
    }

    override val viewModel get() = detailsViewModel

    companion object {

        /**
         * The only way shown to set the arguments that startParams later reads.
         */
        fun newInstance(params: RatingWidgetDetailsStartParams): Fragment {
            return RatingWidgetDetailsFragment().apply { arguments = params.toBundle() }
        }
    }
}

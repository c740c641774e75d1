/*
 * Shows rating changes in a bottom sheet as a list. The view model is resolved lazily through
 * Koin, and the two widget-info delegates send clicks to its onItemClicked. newInstance writes the
 * start params into the fragment arguments; startParams reads them back, and bottomItems passes
 * them to the feature module. On dismissal the view model is told first, and only then does the
 * base sheet close.
 */
package ru.belnolor.profile_rating.ui.rating_changes

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.profile_rating.di.RatingChangesFeatureModule
import ru.belnolor.profile_rating.navigation.params.RatingChangesStartParams
import ru.belnolor.profile_rating.presentation.rating_changes.RatingChangesViewModel
import ru.belnolor.profile_rating.ui.common.delegate.RatingInfoWidgetChecklistViewDelegate
import ru.belnolor.profile_rating.ui.common.delegate.RatingTitleViewDelegate
import ru.belnolor.profile_rating.ui.common.delegate.RatingWidgetInfoGroupViewDelegate
import ru.belnolor.profile_rating.ui.common.delegate.RatingWidgetInfoViewDelegate
import ru.belnolor.profile_rating.ui.rating_changes.delegate.RatingChangesProgressViewDelegate
import ru.belnolor.profile_rating.ui.widget_details.delegate.RatingInfoWidgetDescriptionViewDelegate
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.utils.recycler.AdapterDelegate

internal class RatingChangesFragment : DeliSheetFragment() {

    // Resolved through Koin with this fragment as the store owner, then bound to its lifecycle.
    @OptIn(KoinInternalApi::class)
    override val viewModel: RatingChangesViewModel by lazy {
        resolveViewModel(
            RatingChangesViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        ).also { lifecycle.addObserver(it) }
    }

    /**
     * This is a getter, so each read builds new delegate instances. Building them reads viewModel,
     * which forces the Koin lookup if it has not happened yet.
     */
    override val moduleList get() = listOf<AdapterDelegate>(

        RatingTitleViewDelegate(),
        RatingWidgetInfoViewDelegate(viewModel::onItemClicked),
        RatingWidgetInfoGroupViewDelegate(viewModel::onItemClicked),
        RatingInfoWidgetDescriptionViewDelegate(),
        RatingInfoWidgetChecklistViewDelegate(),
        RatingChangesProgressViewDelegate()
    )

    /**
     * Lazy, so the params are only read once startParams is first used, after newInstance has
     * already set the arguments.
     */
    private val startParams by lazy { getParams<RatingChangesStartParams>() }

    /**
     * The view model is notified before super.dismissSheet closes the sheet.
     */
    override fun dismissSheet() {
        viewModel.onSheetDismissed()
        super.dismissSheet()
    }

    /**
     * Also a getter: each read creates a new feature module from the cached start params.
     */
    override val bottomItems get() = listOf(

        RatingChangesFeatureModule.createModule(startParams)
    )

    companion object {

        // The params are stored in the fragment arguments, which Android keeps across fragment
        // recreation.
        fun newInstance(
            params: RatingChangesStartParams
        ): Fragment = RatingChangesFragment().apply { arguments = paramsToBundle(params) }
    }
}

/*
 * Shows the ride's prolongation options in the shared constructor layout, sized to wrap its
 * content. createFragment stores the start params in the arguments, and Koin builds the view model
 * from them once, as a lifecycle observer. The loader, list and toolbar are looked up by id in the
 * inflated view each time they are read.
 */
package ru.belnolor.constructor_prolong.ui

import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.constructor.R
import ru.belnolor.constructor.ui.ConstructorFragment
import ru.belnolor.constructor_prolong.di.ProlongConstructorFeatureModule
import ru.belnolor.constructor_prolong.navigation.ProlongConstructorStartParams
import ru.belnolor.constructor_prolong.presentation.ProlongConstructorViewModel
import ru.belnolor.core.navigation.toBundle
import ru.belnolor.deli_ui_kit.toolbar.ToolbarView
import ru.belnolor.util.android.extensions.getParams

/** The prolongation options of the ride as a constructor sheet. */
class ProlongConstructorFragment :
    ConstructorFragment(R.layout.fragment_constructor, SingleSheetFragment.HeightMode.Wrap) {

    /**
     * Built once per fragment, so screenModules returns the same list on every read.
     */
    private val featureModules = listOf(ProlongConstructorFeatureModule.module())

    override val screenModules get() = featureModules

    override val viewModel: ProlongConstructorViewModel by lazy {
        get<ProlongConstructorViewModel> { parametersOf(getParams<ProlongConstructorStartParams>()) }
            .also(lifecycle::addObserver)
    }

    /**
     * These getters call requireView, so reading them before the view is created or after it is
     * destroyed throws IllegalStateException.
     */
    override val rootView: View get() = child(R.id.constructor_loader)
    override val recyclerView: RecyclerView get() = child(R.id.constructor_recycler)
    override val toolbar: ToolbarView get() = child(R.id.constructor_toolbar)

    /**
     * requireViewById throws IllegalArgumentException when the id is not in the layout, instead of
     * returning null.
     */
    private fun <T : View> child(id: Int): T = ViewCompat.requireViewById(requireView(), id)

    companion object {
        // Params are kept in the arguments rather than a field, so getParams can read them back
        // when the view model is first resolved.
        fun createFragment(params: ProlongConstructorStartParams): Fragment =
            ProlongConstructorFragment().apply { arguments = params.toBundle() }
    }
}

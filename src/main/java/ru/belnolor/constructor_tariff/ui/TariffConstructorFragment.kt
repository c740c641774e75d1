/*
 * Shows the tariff constructor as a wrap-height sheet built on ConstructorFragment. The fragment
 * builds its own feature module, passing itself as the FragmentHost. It gets its view model from
 * Koin, using the start params read from its arguments. Both the view model and a router plugin
 * are added as observers of the fragment's lifecycle. The plugin receives lambdas that resolve the
 * coordinator registered under TariffConstructorPath and the router, so the plugin decides when
 * those lookups happen.
 */
package ru.belnolor.constructor_tariff.ui

import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.constructor.R
import ru.belnolor.constructor.ui.ConstructorFragment
import ru.belnolor.constructor_tariff.di.TariffConstructorFeatureModule
import ru.belnolor.constructor_tariff.navigation.TariffConstructorPath
import ru.belnolor.constructor_tariff.navigation.TariffConstructorRouter
import ru.belnolor.constructor_tariff.navigation.TariffConstructorStartParams
import ru.belnolor.constructor_tariff.presentation.TariffConstructorViewModel
import ru.belnolor.core.navigation.toBundle
import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.deli_ui_kit.toolbar.ToolbarView
import ru.belnolor.util.android.extensions.getParams

/** The car card's custom tariff as a constructor sheet; the payment periods open in its container. */
class TariffConstructorFragment :
    ConstructorFragment(R.layout.fragment_constructor, SingleSheetFragment.HeightMode.Wrap), FragmentHost {

    /**
     * The module is built once per fragment instance, and its lambda returns this fragment as the
     * router's host.
     */
    private val featureModules = listOf(TariffConstructorFeatureModule.createModule { this })

    /**
     * Returns the same list on every read, so the module and its router single are not rebuilt.
     */
    override val screenModules get() = featureModules

    /**
     * The plugin is created on its first access in onAttach.
     */
    private val routerPlugin by lazy {
        RouterScreenPlugin<TariffConstructorPath>(
            { get(TypeQualifier(TariffConstructorPath::class)) },
            { get<TariffConstructorRouter>() },
        )
    }

    /** The router follows the fragment's lifecycle next to the base screen plugins. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The plugin observes the lifecycle only from after super.onAttach until before
        // super.onDetach.
        lifecycle.addObserver(routerPlugin)
    }

    override fun onDetach() {
        lifecycle.removeObserver(routerPlugin)
        super.onDetach()
    }

    /**
     * The view model is created on first access by the Koin factory. The params it receives are
     * the ones createFragment stored in the arguments.
     */
    override val viewModel: TariffConstructorViewModel by lazy {
        get<TariffConstructorViewModel> { parametersOf(getParams<TariffConstructorStartParams>()) }
            .also(lifecycle::addObserver)
    }

    /**
     * The loader view acts as the screen's root view.
     */
    override val rootView: View get() = child(R.id.constructor_loader)
    override val recyclerView: RecyclerView get() = child(R.id.constructor_recycler)
    override val toolbar: ToolbarView get() = child(R.id.constructor_toolbar)

    /** The payment periods open over the whole screen, not inside this sheet's list. */
    override val containerId: Int get() = R.id.sheet_host_container
    /**
     * The fragment is its own host, so the payment periods sheet is added through this fragment.
     */
    override val hostFragment: Fragment get() = this

    /**
     * Throws if the view is not created yet or has no child with that id. This means none of the
     * view getters may be read before the view exists or after it is destroyed.
     */
    private fun <T : View> child(id: Int): T = ViewCompat.requireViewById(requireView(), id)

    companion object {
        // Stores the params as arguments under the "params" key, which getParams reads back when
        // the view model is first needed.
        fun createFragment(params: TariffConstructorStartParams): Fragment =
            TariffConstructorFragment().apply { arguments = params.toBundle() }
    }
}

/*
 * Book-car screen built on the shared car rent fragment. It supplies a CarBookViewModel, a
 * list-style actions view, a router plugin and the feature's Koin module, added on top of the base
 * class's plugins and modules.
 */
package ru.belnolor.car.ui.book

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.car.di.book.CarBookFeatureModule
import ru.belnolor.car.navigation.book.CarBookPath
import ru.belnolor.car.navigation.book.CarBookRouter
import ru.belnolor.car.presentation.book.CarBookViewModel
import ru.belnolor.car.presentation.common.CarRentViewModel
import ru.belnolor.car.ui.common.CarRentFragment
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.components.view.actions_group.ActionsView
import ru.belnolor.components.view.actions_group.ListActionsView
import ru.belnolor.core.navigation.PathDispatcher

class CarBookFragment : CarRentFragment() {

    companion object {

        fun createFragment(): Fragment = CarBookFragment()
    }

    private val router by inject<CarBookRouter>()

    // The view model is registered as an observer of the fragment's lifecycle
    override val viewModel: CarRentViewModel by lazy {
        // Because this is lazy, the observer is added once, on first access.
        viewModel<CarBookViewModel>().value.also { lifecycle.addObserver(it) }
    }
    private val actionsView by lazy { ListActionsView(requireContext()) }

    /**
     * The same lazily created view is returned on every call.
     */
    override fun createActionsView(): ActionsView = actionsView

    private val routerPlugin by lazy {
        // Both lambdas defer the dispatcher lookup and the router injection until they are
        // invoked; the dispatcher is resolved with a qualifier keyed on CarBookPath.
        RouterScreenPlugin(
            { get<PathDispatcher<CarBookPath?>>(TypeQualifier(CarBookPath::class)) },
            { router }
        )
    }

    /**
     * Appends to the base class's plugins rather than replacing them.
     */
    override val screenPlugins = super.screenPlugins + routerPlugin

    override val screenModules =
        super.screenModules + CarBookFeatureModule.createModule { this }
}

package ru.belnolor.support.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.extensions.removeFromParent
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.getParamsFromFragment
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewCommand
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.drawer.ui.DrawerOwner
import ru.belnolor.support.di.SupportFeatureModule
import ru.belnolor.support.navigation.SupportPath
import ru.belnolor.support.navigation.SupportRouter
import ru.belnolor.support.navigation.SupportStartParams
import ru.belnolor.support.presentation.SupportViewModel

class SupportFragment : DeliSheetFragment() {

    private val routerPlugin by lazy {
        RouterScreenPlugin(
            pathDispatcher = {
                getKoinScope().get<PathDispatcher<SupportPath>>(TypeQualifier(SupportPath::class))
            },
            consumer = { getKoinScope().get<SupportRouter>() }
        )
    }

    override val viewModel: SupportViewModel by lazy {
        val model = viewModel<SupportViewModel>().value
        // The view model observes the fragment lifecycle
        lifecycle.addObserver(model)
        model
    }

    override val bottomItems get() = listOf(
        SupportFeatureModule.createModule({ this }, { getParamsFromFragment<SupportStartParams>()!! })
    )

    override val extraPlugins get() = listOf(routerPlugin)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.viewCommands
            .onEach {
                when (it) {
                    is DeliSheetViewCommand.Close -> this.removeFromParent()
                    else -> Unit
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onStart() {
        super.onStart()
        (activity as? DrawerOwner)?.setLocked(true)
    }

    override fun onStop() {
        super.onStop()
        (activity as? DrawerOwner)?.setLocked(false)
    }

    companion object {
        fun newInstance(params: SupportStartParams): Fragment =
            SupportFragment().apply {
                arguments = params.paramsToBundle()
            }
    }
}

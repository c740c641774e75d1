/*
 * Builds the debt feature's DI module and router plugin for this fragment. Once the view first
 * exists, it turns the start params into a DebtPath and sends it to the feature's coordinator.
 */
package ru.belnolor.debt.ui

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.HostFragment
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.toBundle
import ru.belnolor.debt.di.DebtFeatureModule
import ru.belnolor.debt.navigation.DebtPath
import ru.belnolor.debt.navigation.DebtRouter
import ru.belnolor.debt.navigation.DebtsStartParams
import ru.belnolor.debt.navigation.params.PayFullParams
import ru.belnolor.debt.navigation.params.PayPartsParams
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.plugins.ScreenPlugin

/**
 * Holds the debt screens (the unpaid-debts sheet, paying in full or in parts) and opens the one
 * its start params name.
 */
class DebtsPayHostFragment : HostFragment() {

    override val screenModules: List<Module> by lazy {
        // Activity, fragment and container id are passed as lambdas, so they are read when the
        // module needs them, not while this list is built, before the fragment is attached.
        listOf(DebtFeatureModule.createFeatureModule(::requireActivity, { this }, { containerId }))
    }

    override val screenPlugins: List<ScreenPlugin> by lazy {
        // The dispatcher and router are fetched from the Koin scope when the plugin calls these
        // lambdas; the TypeQualifier selects the bindings registered for DebtPath.
        listOf(
            RouterScreenPlugin(
                pathDispatcher = { getKoinScope().get<PathDispatcher<DebtPath>>(TypeQualifier(DebtPath::class)) },
                consumer = { getKoinScope().get<DebtRouter>() },
            )
        )
    }

    override fun onInitialViewCreated() {
        super.onInitialViewCreated()
        val coordinator = getKoinScope().get<Coordinator<DebtPath>>(TypeQualifier(DebtPath::class))
        // The arguments that createFragment set are read back here.
        coordinator.navigate(startPath(getParams<DebtsStartParams>()))
    }

    private fun startPath(params: DebtsStartParams): DebtPath = when (val destination = params.destination) {
        is DebtsStartParams.Destination.UnpaidDetails -> DebtPath.DebtsUnpaid(destination.params)
        is DebtsStartParams.Destination.Pay -> {
            val pay = destination.params
            val parts = pay.payPartsParamsPayload
            // A parts payload wins over paying in full. With one present, the parts screen opens
            // with the entity type as its overlay data. Without it, the full-payment screen opens,
            // with payFullParams or its empty value.
            if (parts != null) {
                DebtPath.PayParts(PayPartsParams(partsData = parts, entityId = pay.entityId, overlayData = pay.entityType))
            } else {
                DebtPath.Pay(PayFullParams(payParams = pay.payFullParams.orEmpty(), entityId = pay.entityId))
            }
        }
    }

    companion object {
        fun createFragment(params: DebtsStartParams): Fragment =
            DebtsPayHostFragment().apply { arguments = params.toBundle() }
    }
}

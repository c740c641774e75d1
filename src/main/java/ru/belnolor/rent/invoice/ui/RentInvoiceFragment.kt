/*
 * Shows a rent invoice as a full-height bottom sheet whose list items are drawn by adapter
 * delegates that forward clicks and map-preview parameters to the view model. After the view is
 * restored, the view model's commands are observed and sent either to the share and toast plugins
 * or to the route preview generator, whose results go back to the view model. Before restore, the
 * footer container is raised, made visible and given the map stub view that is passed to the
 * preview generator. Start params travel in the fragment arguments and feed the feature module
 * built for the footer.
 */
package ru.belnolor.rent.invoice.ui

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.components.plugins.ShareScreenPlugin
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.getParamsFromFragment
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.design_system.components.map_preview.delegate.MapPreviewViewDelegate
import ru.belnolor.design_system.components.promo_card_group.delegate.PromoCardGroupViewDelegate
import ru.belnolor.design_system.components.route_info.delegate.RouteInfoViewDelegate
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotification
import ru.belnolor.design_system.plugins.ToastNotificationScreenPlugin
import ru.belnolor.feedback_rate.ui.widget.FeedbackRateViewDelegate
import ru.belnolor.rent.invoice.R
import ru.belnolor.rent.invoice.di.RentInvoiceFeatureModule
import ru.belnolor.rent.invoice.navigation.RentInvoicePath
import ru.belnolor.rent.invoice.navigation.RentInvoiceRouter
import ru.belnolor.rent.invoice.presentation.RentInvoiceViewCommand
import ru.belnolor.rent.invoice.presentation.RentInvoiceViewModel
import ru.belnolor.rent.invoice.ui.view.RentInvoiceStubViewDelegate
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceStartParams
import ru.belnolor.ride_route_ui.data.interactor.RoutePreviewGenerator
import ru.belnolor.ride_route_ui.ui.view.MapPreviewStubView
import ru.belnolor.util.android.extensions.dimenFloat
import ru.belnolor.util.android.extensions.makeVisible
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.coroutine.ignoreFlowErrors

class RentInvoiceFragment : DeliSheetFragment(
    SingleSheetFragment.HeightMode.Full,
    R.color.rent_invoice_sheet_background,
) {

    // The view model is also registered as an observer of the fragment lifecycle
    override val viewModel: RentInvoiceViewModel by lazy {
        // The observer is added once, because the lazy block runs only on first access.
        val model = koinViewModel<RentInvoiceViewModel>().value
        lifecycle.addObserver(model)
        model
    }
    /**
     * One stub per fragment instance, kept across view recreation, so it may still be attached to
     * an old footer when the view is rebuilt.
     */
    private val mapPreviewStubView by lazy { MapPreviewStubView(requireContext()) }
    private val routePreviewGenerator: RoutePreviewGenerator by inject()

    private val routerScreenPlugin by lazy {
        RouterScreenPlugin(
            {
                // The dispatcher is looked up by its RentInvoicePath type qualifier from the
                // fragment's Koin scope each time the lambda runs, not when the plugin is built.
                getKoinScope().get<PathDispatcher<RentInvoicePath>>(TypeQualifier(RentInvoicePath::class))
            },
            { getKoinScope().get<RentInvoiceRouter>() }
        )
    }

    private val shareScreenPlugin by lazy { ShareScreenPlugin({ context }) }

    private val toastNotificationScreenPlugin by lazy {
        ToastNotificationScreenPlugin({ ToastNotification.Builder(activity) })
    }

    /**
     * A new list of delegates is built on every access, and building it forces the lazy view
     * model.
     */
    override val moduleList: List<AdapterDelegate> get() = listOf(
        FeedbackRateViewDelegate(viewModel::onItemClick),
        PromoCardGroupViewDelegate(viewModel::onItemClick),
        RouteInfoViewDelegate(),
        MapPreviewViewDelegate(
            viewModel::onItemClick,
            { parameters -> viewModel.updatePreviewParameters(parameters) }
        ),
        RentInvoiceStubViewDelegate()
    )

    /**
     * The view model hears about the close before the base class dismisses the sheet.
     */
    override fun dismissSheet() {
        viewModel.onCloseClick()
        super.dismissSheet()
    }

    /**
     * The non-null assertion throws if the fragment was created without RentInvoiceStartParams in
     * its arguments. The footer id lambda reads footerContainer only when the module asks for it.
     */
    override val bottomItems: List<Module> get() = listOf(
        RentInvoiceFeatureModule.createModule(
            getParamsFromFragment<RentInvoiceStartParams>()!!,
            { this },
            { footerContainer.id }
        )
    )

    override val extraPlugins: List<ScreenPlugin> get() = listOf(
        shareScreenPlugin,
        routerScreenPlugin,
        toastNotificationScreenPlugin,
    )

    override fun onViewRestored() {
        super.onViewRestored()
        // Bound to the view lifecycle, so observation stops with the view and is registered again
        // on each restore. Preview flows run in the fragment's lifecycleScope, and any error is
        // dropped, so a failed preview applies no result.
        viewModel.getViewEvents().observeNotNull(viewLifecycleOwner) { command ->
            when (command) {
                is RentInvoiceViewCommand.ShowShare -> shareScreenPlugin.share(command.promoCode)
                is RentInvoiceViewCommand.ShowToast ->
                    toastNotificationScreenPlugin.showToast(command.toastData, null)
                is RentInvoiceViewCommand.GenerateRoutePreview ->
                    routePreviewGenerator.generate(
                        RentInvoiceFragment::class.java.name,
                        listOf(command.routeItem),
                        mapPreviewStubView,
                        viewLifecycleOwner.lifecycle,
                    )
                        .onEach(viewModel::applyPreviewResult)
                        .ignoreFlowErrors()
                        .launchIn(lifecycleScope)
            }
        }
    }

    override fun onPreRestore() {
        super.onPreRestore()
        // The stub is detached from any earlier parent before it is added, because Android rejects
        // adding a view that already has a parent.
        footerContainer.let {
            it.elevation = it.dimenFloat(R.dimen.rent_invoice_footer_elevation)
            makeVisible(it)
            (mapPreviewStubView.parent as? ViewGroup)?.removeView(mapPreviewStubView)
            it.addView(mapPreviewStubView)
        }
    }

    companion object {

        /**
         * The params stored here are what bottomItems later reads back from the arguments.
         */
        fun newInstance(params: RentInvoiceStartParams): Fragment {
            return RentInvoiceFragment().apply {
                arguments = paramsToBundle(params)
            }
        }
    }
}

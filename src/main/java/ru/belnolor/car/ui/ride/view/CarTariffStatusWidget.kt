/*
 * Shows a vertical list of tariff status items on a background chosen by the data. Item clicks
 * become detail actions passed up through ActionWidget. The constructor inflates the layout and
 * sets up the list. After that, bind fills the list from CarTariffStatusUiData.
 */
package ru.belnolor.car.ui.ride.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import ru.belnolor.car.R
import ru.belnolor.car.databinding.WidgetCarTariffStatusBinding
import ru.belnolor.car.presentation.ride.data.CarTariffStatusUiData
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.components.view.delegate.ListItemViewDelegate
import ru.belnolor.components.view.delegate.ThinDividerViewDelegate
import ru.belnolor.components.view.widget.base.ActionWidget
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.design_system.components.space.delegate.SpaceViewDelegate
import ru.belnolor.util.android.extensions.applyListDefaults
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import ru.belnolor.util.android.utils.recycler.ClickData

internal class CarTariffStatusWidget : ActionWidget {

    /**
     * In edit mode the binding is made at once from this view. Otherwise it is made on first read
     * by finding the tariffStatusList view inside this group, with a callback that does nothing.
     */
    private val viewBindingProperty: ViewBindingProperty<ViewGroup, WidgetCarTariffStatusBinding> =
        if (isInEditMode) {
            EagerViewBindingProperty(WidgetCarTariffStatusBinding.bind(this))
        } else {
            LazyViewBindingProperty(
                { _: WidgetCarTariffStatusBinding -> },
                { group: ViewGroup ->
                    WidgetCarTariffStatusBinding.bind(ViewCompat.requireViewById<View>(group, R.id.tariffStatusList))
                },
            )
        }
    private val viewBinding by viewBindingProperty

    /**
     * Renders list items, thin dividers and spaces. ListItemViewDelegate sends clicks to
     * handleClick.
     */
    private val dataAdapter = object : RecyclerAdapterDelegated(
        ListItemViewDelegate(::handleClick),
        ThinDividerViewDelegate(),
        SpaceViewDelegate(),
    ) {}

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        setPadding(Spaces.space20, 0, Spaces.space20, 0)
        // Must run before viewBinding is read below: the lazy binding uses requireViewById, which
        // throws if tariffStatusList is not there yet.
        inflateLayout(R.layout.widget_car_tariff_status)

        viewBinding.tariffStatusList.apply {
            adapter = dataAdapter
            layoutManager = LinearLayoutManager(context)
            overScrollMode = View.OVER_SCROLL_NEVER
            applyListDefaults()
        }
    }

    /**
     * Sets the list background from data.backgroundId, then gives data.uiItems to the adapter.
     */
    fun bind(data: CarTariffStatusUiData) {
        viewBinding.tariffStatusList.setBackgroundResource(data.backgroundId)
        dataAdapter.submitItems(data.uiItems)
    }

    /**
     * A click acts only when its payload is a SerializedField, which becomes a Details action. Any
     * other payload, including null, is ignored.
     */
    private fun handleClick(data: ClickData) {
        val field = data.payload as? SerializedField ?: return
        performAction(UiBlockAction.Details(field))
    }
}

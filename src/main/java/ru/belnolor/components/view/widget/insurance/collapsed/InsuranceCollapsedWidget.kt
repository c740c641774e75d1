/*
 * Shows a collapsed insurance summary as one list row and opens the full insurance screen when it
 * is tapped. bind stores the data in a view payload, fills the row, and installs a throttled click
 * handler. That handler first reports the payload to the caller and then, if details exist, starts
 * the insurance flow with them serialized to JSON. A compact flag switches between two styles, and
 * each branch resets what the other one sets, so a reused row keeps no stale styling.
 */
package ru.belnolor.components.view.widget.insurance.collapsed

import android.content.Context
import android.util.AttributeSet
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.gson.Gson
import org.koin.core.component.inject
import ru.belnolor.common.data.dto.TypedDetailsDto
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.InsuranceCollapsedUiData
import ru.belnolor.components.databinding.WidgetInsuranceCollapsedBinding
import ru.belnolor.components.view.base.Sizes
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.components.view.delegate.bindSection
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.core.BaseWidget
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.insurance.domain.entity.InsuranceScreenType
import ru.belnolor.insurance.navigation.InsuranceStartParams
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.utils.recycler.ClickData

internal class InsuranceCollapsedWidget : BaseWidget {

    /**
     * In edit mode the binding is made eagerly from this view; otherwise it is found through the
     * root id, and onBindingCreated is only a no-op callback.
     */
    private val viewBindingProperty: ViewBindingProperty<InsuranceCollapsedWidget, WidgetInsuranceCollapsedBinding> =
        if (isInEditMode) {
            EagerViewBindingProperty(WidgetInsuranceCollapsedBinding.bind(this))
        } else {
            viewBinding(R.id.insuranceCollapsedRoot, WidgetInsuranceCollapsedBinding::bind, ::onBindingCreated)
        }

    private val viewBinding by viewBindingProperty

    private val insuranceStarter by inject<InsuranceFromCollapsedWidgetStarter>()
    private val gson by inject<Gson>()

    /**
     * Starts with no data; bind fills it, and the click handler reads it at tap time.
     */
    private val payload = createViewPayload(InsuranceCollapsedViewPayload(null))

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        inflateLayout(R.layout.widget_insurance_collapsed)
    }

    private companion object {
        fun onBindingCreated(
            binding: WidgetInsuranceCollapsedBinding,
        ) {
        }
    }

    fun bind(
        data: InsuranceCollapsedUiData,
        clickAction: (ClickData) -> Unit,
    ) {
        // Replaces the payload with a copy that holds the new data instead of changing it in
        // place.
        synchronized(payload) {
            payload.value = payload.value.copy(currentUiData = data)
        }

        viewBinding.listItem.apply {
            setPadding(Spaces.space20, 0, Spaces.space20, 0)
            setTitleText(data.title.value)
            // Clears the title style on every bind; only the compact branch sets a new one, so the
            // other branch needs no title reset.
            setTitleStyle(null)
            setSubTitleText(data.subTitle.value)
            setParamTitle(data.additionalTitle.value)
            setParamSubTitle(data.additionalSubTitle.value)
            setLeftIcon(data.leftIcon)
            setRightIcon(data.rightIcon)
            setSecondaryBadge(data.badge)
            // The handler is registered again on every bind and reads the payload when tapped, so
            // it uses the data from the latest bind. clickAction always runs, but navigation
            // happens only for non-null details, which are the apply receiver that gets serialized
            // and tagged as TypedDetailsDto.
            onThrottledClick {
                clickAction(ClickData(payload = payload.value))
                payload.value.currentUiData
                    ?.details
                    ?.apply {
                        insuranceStarter.start(
                            context = context,
                            params = InsuranceStartParams(
                                flow = InsuranceStartParams.Flow.Show(
                                    data = SerializedField(gson.toJson(this), TypedDetailsDto::class.java),
                                ),
                                screenType = InsuranceScreenType.Widget(data.sourceName)
                            )
                        )
                    }
            }
            // A row with null details is not clickable, which matches the handler: for such a row
            // it would only report the click.
            setClickable(data.details != null)
            if (data.useCompactStyle) {
                data.section?.let { bindSection(it, useCompactStyle = true) }
                setMinHeight(Sizes.dp60)
                // Keeps the top and bottom padding the view has at this point and applies the
                // horizontal inset again.
                setPadding(Spaces.space20, paddingTop, Spaces.space20, paddingBottom)
                setPrimaryInfoVerticalPadding(Spaces.space12)
                setTitleStyle(R.style.InsuranceCollapsedTitle)
                setSubTitleStyle(R.style.InsuranceCollapsedSubTitle)
            } else {
                // A recycled view drops what the compact style set above.
                background = null
                setMinHeight(0)
                setPrimaryInfoVerticalPadding(0)
                setSubTitleStyle(null)
            }
        }
    }
}

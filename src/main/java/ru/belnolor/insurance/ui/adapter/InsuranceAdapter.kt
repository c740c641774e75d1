/*
 * Builds the insurance screen's list adapter from the shared insurance delegates plus two stub
 * delegates for the loading and error placeholders.
 */
package ru.belnolor.insurance.ui.adapter

import ru.belnolor.components.view.adapter.ModulesAdapter
import ru.belnolor.components.view.widget.insurance.InsuranceAdapterDelegatesProvider
import ru.belnolor.insurance.ui.view.InsuranceErrorStubViewDelegate
import ru.belnolor.insurance.ui.view.InsuranceLoadingStubViewDelegate
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * The same click callback goes both to the shared delegates and to the base adapter.
 */
internal class InsuranceAdapter(clickAction: (ClickData) -> Unit) : ModulesAdapter(
    delegates = buildList<AdapterDelegate> {
        addAll(InsuranceAdapterDelegatesProvider.createDelegates(clickAction))
        add(InsuranceLoadingStubViewDelegate())
        add(InsuranceErrorStubViewDelegate())
    },
    clickAction = clickAction,
)

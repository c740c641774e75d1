package ru.belnolor.components.view.widget.insurance.expanded.adapter

import ru.belnolor.components.view.adapter.ModulesAdapter
import ru.belnolor.util.android.utils.recycler.ClickData

/**
 * Shows the blocks nested in an expanded insurance block with the shared module delegates.
 */
class InsuranceExpandedAdapter(
    clickAction: (ClickData) -> Unit,
) : ModulesAdapter(clickAction = clickAction)

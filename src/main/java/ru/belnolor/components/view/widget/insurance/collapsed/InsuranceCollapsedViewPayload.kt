/*
 * Carries the collapsed widget's latest bound data along with its clicks.
 */
package ru.belnolor.components.view.widget.insurance.collapsed

import ru.belnolor.components.data.ui.InsuranceCollapsedUiData

data class InsuranceCollapsedViewPayload(
    val currentUiData: InsuranceCollapsedUiData?,
)

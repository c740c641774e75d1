/*
 * Drives the feature toggle bottom sheet. It lists every feature with its effective value, opens a
 * variant dialog when a feature row is clicked, and on a variant choice writes an override,
 * refreshes the list and requests an app restart. The list shows the shared reader's resolved
 * value. The dialog uses the raw local and API prefs to mark which variant is active. Commands
 * reach the view through commandEvent.
 */
package ru.belnolor.feature_toggle.presentation

import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.feature_toggle.FeatureToggleReader
import ru.belnolor.feature_toggle.FeatureToggleWriter
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.domain.entity.FeatureState
import ru.belnolor.feature_toggle.domain.entity.FeatureVariant
import ru.belnolor.feature_toggle.domain.interactor.FeatureToggleApiReader
import ru.belnolor.feature_toggle.domain.interactor.FeatureToggleLocalReader
import ru.belnolor.feature_toggle.presentation.mapper.FeatureToggleUiDataMapper
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner

internal class FeatureToggleViewModel(
        override val coroutineRunner: CoroutineRunner,
        private val uiDataMapper: FeatureToggleUiDataMapper,
        private val featureToggleReader: FeatureToggleReader,
        private val localReader: FeatureToggleLocalReader,
        private val apiReader: FeatureToggleApiReader,
        private val featureToggleWriter: FeatureToggleWriter
) : DeliSheetViewModel(coroutineRunner) {

    val commandEvent = createSingleLiveEvent<FeatureToggleViewCommand>()

    /**
     * The feature list is built on first access and reused for every refresh.
     */
    private val features = lazy { Feature.listAll() }

    override fun getActionButtons() = emptyList<UiData>()

    override fun getContentItems() = uiDataMapper.toItems(toggleStates)

    override fun getHeaderData() = uiDataMapper.buildHeader()

    /**
     * The base handler always runs first; only rows whose payload is a Feature open the variant
     * dialog.
     */
    override fun onItemClick(data: ClickData) {
        super.onItemClick(data)

        when (val payload = data.payload) {
            is Feature -> showToggleDialog(payload)
        }
    }

    /**
     * This is recomputed on each read, so the content rebuilt by updateContent reflects an
     * override written just before.
     */
    private val toggleStates: Map<Feature, Boolean>
        get() = features.value.associateWith { feature -> featureToggleReader.isEnabled(feature) }

    // A locally stored value takes precedence over the value received from the API.
    private val Feature.state: FeatureState
        get() {
            val local = localReader.read(this)
            val api = apiReader.read(this)

            // Example: local false and api true gives False; no local and api true gives
            // FromApi(true); neither stored gives NotSet(defaultValue).
            return when {
                local == null && api == null -> FeatureState.NotSet(defaultValue)
                local != null -> if (local) FeatureState.True else FeatureState.False
                api != null -> FeatureState.FromApi(api)
                else -> FeatureState.NotSet(defaultValue)
            }
        }

    private fun showToggleDialog(feature: Feature) {
        // The raw API value is passed separately because the dialog shows it even when a local
        // override decides the state.
        val api = apiReader.read(feature)
        val state = feature.state
        commandEvent.value = FeatureToggleViewCommand.ShowDialog(
                data = uiDataMapper.toDialogData(feature, api, state),
                clickAction = ::onVariantClicked
        )
    }

    private fun onVariantClicked(data: ClickData) {
        // Clicks whose payload is not a variant are ignored; the API row sends a variant whose
        // value is null.
        val variant = data.payload as? FeatureVariant ?: return
        featureToggleWriter.setOverride(variant.feature, variant.value)
        updateContent()
        commandEvent.value = FeatureToggleViewCommand.AppRestart
    }
}

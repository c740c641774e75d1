/*
 * Drives the language chooser bottom sheet: it builds rows from the selectable languages with the
 * current one checked, answers the sheet's item, button and header queries from one state flow,
 * and logs analytics. Clicking a different language rebuilds the rows with it checked, stores the
 * pending change, refreshes and dismisses. The change is only sent on when publishLanguageChange
 * is called afterwards. Clicks whose payload is not an AppLanguage close the sheet.
 */
package ru.belnolor.language.presentation.chooser

import kotlinx.coroutines.flow.MutableStateFlow

import ru.belnolor.analytics.Analytics
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.language.data.analytics.LanguageChangeEvents
import ru.belnolor.language.domain.LanguageChangePublisher
import ru.belnolor.language.domain.entity.AppLanguage
import ru.belnolor.language.domain.entity.LanguageChangeData
import ru.belnolor.language.domain.interactor.LanguageProvider
import ru.belnolor.language.domain.navigation.LanguageChooserStartParams
import ru.belnolor.language.presentation.chooser.mapper.LanguageChooserUiDataMapper
import ru.belnolor.language_utility.localization.LanguagePreference
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner

class LanguageChooserViewModel(
    override val coroutineRunner: CoroutineRunner,
    private val startParams: LanguageChooserStartParams,
    private val uiDataMapper: LanguageChooserUiDataMapper,
    private val changePublisher: LanguageChangePublisher,
    private val languageProvider: LanguageProvider,
    private val languageChangeEvents: LanguageChangeEvents,
    private val analytics: Analytics
) : DeliSheetViewModel(coroutineRunner) {

    /**
     * Built lazily on first read, so the initial rows use whatever language the provider reports
     * at that moment; languageChangeData starts null, meaning there is nothing to publish.
     */
    private val stateFlow: MutableStateFlow<LanguageChooserViewPayload> by lazy {
        createStateFlow(
            LanguageChooserViewPayload(
                titledDetails = uiDataMapper.createChooser(
                    availableLanguages = LanguagePreference.AVAILABLE_SELECTABLE_LANGUAGES,
                    currentLanguage = languageProvider.getCurrentLanguage()
                ),
                languageChangeData = null
            )
        )
    }

    override fun getContentItems(): List<UiData> = stateFlow.value.titledDetails.items

    override fun getActionButtons(): List<UiData> = stateFlow.value.titledDetails.buttons

    override fun getHeaderData(): BottomSheetHeaderData = uiDataMapper.createHeader(
            headerUiBlock = stateFlow.value.titledDetails.header
        )

    override fun onItemClick(data: ClickData) {
        // Any payload that is not an AppLanguage just closes the sheet.
        when (val payload = data.payload) {
            is AppLanguage -> changeLanguage(language = payload)
            else -> dismiss()
        }
    }

    override fun onShown() {
        super.onShown()
        analytics.logEvent(languageChangeEvents.buildLanguageSourceEvent(source = startParams.source))
    }

    /**
     * Forwards the change stored by changeLanguage, if there is one. If the sheet closed without a
     * new pick, the stored data is still null, so nothing is published.
     */
    fun publishLanguageChange() {
        val languageChangeData = stateFlow.value.languageChangeData ?: return
        changePublisher.publish(languageChangeData)
    }

    private fun changeLanguage(language: AppLanguage) {
        val currentLanguage = languageProvider.getCurrentLanguage()
        // Picking the language already in use logs nothing and leaves the sheet open.
        if (language == currentLanguage) return

        analytics.logEvent(languageChangeEvents.buildLanguageChangeEvent(source = startParams.source))
        // The state must be replaced before updateContent so the redrawn rows show the checkmark
        // on the picked language.
        stateFlow.value = stateFlow.value.copy(
            titledDetails = uiDataMapper.createChooser(
                availableLanguages = LanguagePreference.AVAILABLE_SELECTABLE_LANGUAGES,
                currentLanguage = language
            ),
            languageChangeData = LanguageChangeData(language = language, source = startParams.source)
        )
        updateContent()
        // Dismissing after the update closes the sheet once the checkmark has moved; publishing is
        // left to publishLanguageChange.
        dismiss()
    }
}

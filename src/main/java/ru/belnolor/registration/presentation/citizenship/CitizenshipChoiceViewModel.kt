/*
 * Builds the citizenship options when the screen starts, marks the one already chosen, and puts
 * the items into state. A resource flag and the Verification feature toggle decide between two
 * lists. One list uses string ids and CitizenshipData. The other uses numeric ids and
 * CitizenshipDataOld. Each item's ClickData carries its data object as payload, so a click can
 * publish the choice through the matching SelectCitizenshipPublisher method and go back. Clicks
 * whose payload is neither type go to CommonActionProcessor.
 */
package ru.belnolor.registration.presentation.citizenship

import androidx.lifecycle.MutableLiveData
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.registration.R
import ru.belnolor.registration.domain.entity.CitizenshipData
import ru.belnolor.registration.domain.entity.CitizenshipDataOld
import ru.belnolor.registration.domain.interactor.citizenship.SelectCitizenshipObserver
import ru.belnolor.registration.domain.interactor.citizenship.SelectCitizenshipPublisher
import ru.belnolor.registration.navigation.RegPath
import ru.belnolor.registration.presentation.citizenship.data.CitizenshipUiData
import ru.belnolor.registration.presentation.citizenship.data.CitizenshipUiDataOld
import ru.belnolor.util.android.extensions.addLazy
import ru.belnolor.util.android.extensions.buildLazyList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.ResourceManager

internal class CitizenshipChoiceViewModel(
    private val coroutineRunner: CoroutineRunner,
    private val selectCitizenshipObserver: SelectCitizenshipObserver,
    private val selectCitizenshipPublisher: SelectCitizenshipPublisher,
    private val coordinator: Coordinator<RegPath>,
    private val commonActionProcessor: CommonActionProcessor,
    private val resourceManager: ResourceManager,
) : BaseViewModel(coroutineRunner) {

    /**
     * Starts with an empty list so observers get a value at once; both loaders copy this current
     * value and replace only its list.
     */
    val state: MutableLiveData<CitizenshipChoiceViewState> =
        createLiveDataWithDefaults(CitizenshipChoiceViewState(emptyList()))

    override val runner: CoroutineRunner
        get() = coroutineRunner

    /**
     * Loading runs synchronously right after the base initialisation, with no coroutine, so the
     * list is in state before onInit returns.
     */
    override fun onInit() {
        super.onInit()
        loadCitizenships()
    }

    fun onBackClick() {
        goBack()
    }

    /**
     * The payload type shows which loader built the clicked item. Navigating up after publishing
     * closes the screen once the choice is sent.
     */
    fun onItemClick(clickData: ClickData) {
        val payload = clickData.payload
        if (payload is CitizenshipData) {
            selectCitizenshipPublisher.publishCitizenship(payload)
            goBack()
        } else if (payload is CitizenshipDataOld) {
            selectCitizenshipPublisher.publishCitizenshipOld(payload)
            goBack()
        } else {
            commonActionProcessor.processClick(clickData)
        }
    }

    private fun addCitizenship(
        list: MutableList<UiData>,
        citizenshipData: CitizenshipData,
    ) {
        list.addLazy { citizenshipData.toUiData() }
    }

    /**
     * The string id becomes the ClickData id, and the data object itself is the payload that
     * onItemClick checks.
     */
    private fun CitizenshipData.toUiData(): UiData =
        CitizenshipUiData(
            this,
            ClickData(id, this),
        )

    /**
     * buildLazyList gives its block a mutable list as receiver, and fillCitizenshipList appends
     * one lazily built item per citizenship, in input order.
     */
    private fun buildCitizenshipList(citizenships: List<CitizenshipData>): List<UiData> {
        return buildLazyList {
            fillCitizenshipList(citizenships, this)
        }
    }

    private fun fillCitizenshipList(
        citizenships: List<CitizenshipData>,
        list: MutableList<UiData>,
    ) {
        citizenships.forEach { citizenship ->
            addCitizenship(list, citizenship)
        }
    }

    private fun goBack() {
        coordinator.navigate(RegPath.Up)
    }

    /**
     * The new list is used only when both the toggle and the boolean resource are true; if either
     * is false, the legacy list is loaded.
     */
    private fun loadCitizenships() {
        val isUiNewVerificationEnabled =
            resourceManager.getBoolean(R.bool.c)
        // The new citizenship options need both the feature toggle and the resource flag
        if (Feature.Verification.isEnabled() && isUiNewVerificationEnabled) {
            // The id is null when nothing has been chosen yet, and then all three selected flags
            // are false.
            val currentCitizenship = selectCitizenshipObserver.get()?.id
            // The third argument marks selection: if the current id is "foreigner", only the last
            // entry is true.
            val list = listOf(
                CitizenshipData("ru", R.string.Y, currentCitizenship == "ru"),
                CitizenshipData("residence-permit", R.string.a0, currentCitizenship == "residence-permit"),
                CitizenshipData("foreigner", R.string.Z, currentCitizenship == "foreigner"),
            )
            state.value = state.value?.copy(citizenships = buildCitizenshipList(list))
        } else {
            loadLegacyCitizenships()
        }
    }

    private fun loadLegacyCitizenships() {
        // With no stored legacy choice the id defaults to 0, so the first option shows as
        // selected; a stored id of 1 selects the second instead.
        val currentCitizenship = selectCitizenshipObserver.getCitizenshipOld()?.id ?: 0
        val citizenships = listOf(
            CitizenshipDataOld(0, R.string.i, currentCitizenship == 0),
            CitizenshipDataOld(1, R.string.f0, currentCitizenship == 1),
        )
        state.value = state.value?.copy(citizenships = buildLazyList { fillLegacyList(citizenships, this) })
    }

    private fun fillLegacyList(
        list: List<CitizenshipDataOld>,
        list2: MutableList<UiData>,
    ) {
        list.forEach { citizenship ->
            list2.addLazy { citizenship.toLegacyUiData() }
        }
    }

    /**
     * The numeric id is turned into a string because ClickData takes a string id; the payload
     * stays the legacy data object.
     */
    private fun CitizenshipDataOld.toLegacyUiData(): UiData =
        CitizenshipUiDataOld(
            this,
            ClickData(id.toString(), this),
        )
}

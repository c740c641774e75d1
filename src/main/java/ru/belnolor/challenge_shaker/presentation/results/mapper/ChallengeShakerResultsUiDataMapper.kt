/*
 * Turns a results screen state into the list items, sheet header and action buttons of the
 * challenge shaker results screen. Each public function takes the state on its own, and only the
 * Data state yields real content; other states give a stub item, a stub header and no buttons.
 * Timer blocks are built here, showing either a live countdown supplied by the caller or an
 * absolute "until" time and date. All other block kinds go to the shared common block mapper.
 */
package ru.belnolor.challenge_shaker.presentation.results.mapper

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import ru.belnolor.challenge_shaker.R
import ru.belnolor.challenge_shaker.domain.entity.ChallengeShakerResultData
import ru.belnolor.challenge_shaker.domain.entity.blocks.TimerUiBlock
import ru.belnolor.challenge_shaker.domain.isInCountdown
import ru.belnolor.challenge_shaker.presentation.results.data.ChallengeShakerResultsStubUiData
import ru.belnolor.challenge_shaker.presentation.results.data.ChallengeShakerTimerUiData
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.language.domain.entity.AppLanguage
import ru.belnolor.language.domain.interactor.LanguageProvider
import ru.belnolor.util.android.data.CharSequenceString
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.domain.ResourceManager

class ChallengeShakerResultsUiDataMapper(
    private val resourceManager: ResourceManager,
    private val commonUiBlockMapper: CommonUiBlockMapper,
    private val actionButtonUiBlockMapper: ActionButtonUiBlockMapper,
    private val bottomSheetHeaderUiDataMapper: BottomSheetHeaderUiDataMapper,
    private val languageProvider: LanguageProvider,
) {

    // formats the remaining time as a duration, hence GMT
    private val countdownFormat by lazy {
        // For 3,723,000 ms remaining this gives "01 : 02 : 03"; Locale.US keeps the digits ASCII
        // whatever the device locale.
        SimpleDateFormat("HH : mm : ss", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }
    }
    private val dateFormat: SimpleDateFormat by lazy {
        // Language and locale are read once, on first use, so this instance keeps the pattern
        // chosen then; the no-break space keeps day and month on one line.
        val pattern = if (languageProvider.getCurrentLanguage() == AppLanguage.En) {
            "MMMM\u00a0d" // December 20 for English
        } else {
            "d\u00a0MMMM" // 20 December for other languages
        }
        SimpleDateFormat(pattern, languageProvider.getLocale())
    }
    private val timeFormat: SimpleDateFormat by lazy {
        // No time zone is set, so the clock time is shown in the device's default zone, e.g.
        // 14:30.
        SimpleDateFormat("HH:mm", Locale.US)
    }

    /**
     * Each timer block yields exactly one item, and each other block yields however many items the
     * common mapper returns. The countdowns map links a timer block id to its remaining
     * milliseconds.
     */
    fun buildBlocks(
        dataState: ScreenState<ChallengeShakerResultData>,
        countdowns: Map<String, Long?>,
    ) = buildMutableList {
        when (dataState) {
            is ScreenState.Data -> dataState.data.blocks.forEach { uiBlock ->
                when (uiBlock) {
                    is TimerUiBlock -> addItem {
                        ChallengeShakerTimerUiData(
                            id = uiBlock.id,
                            disclaimer = uiBlock.disclaimer.toCharSequenceString(),
                            timer = if (uiBlock.deadline.isInCountdown) {
                                // An absent id or a null value leaves the timer text empty rather
                                // than failing.
                                countdowns[uiBlock.id]?.let {
                                    countdownFormat.format(it)
                                }?.toCharSequenceString()
                                    ?: CharSequenceString()
                            } else {
                                // Time is the first format argument and date the second, e.g.
                                // "14:30" and "20 December" for a deadline of 20 December at
                                // 14:30.
                                resourceManager.getFormattedString(
                                    R.string.ds_challenge_shaker_results_until_format,
                                    timeFormat.format(uiBlock.deadline.time),
                                    dateFormat.format(uiBlock.deadline.time),
                                ).toCharSequenceString()
                            },
                            deadlineDescription = uiBlock.deadlineDescription.toCharSequenceString(),
                            discount = uiBlock.discount.toCharSequenceString(),
                            code = uiBlock.code.toCharSequenceString(),
                            image = ComponentIcon.Image.Url(uiBlock.imageUrl),
                            background = uiBlock.background,
                            codeClickData = ClickData("copy", uiBlock.code),
                        )
                    }
                    else -> addItems {
                        commonUiBlockMapper.uiBlockItemsFor(uiBlock)
                    }
                }
            }
            is ScreenState.Loading -> addItem { loadingStub() }
            is ScreenState.Error -> addItem { errorStub() }
        }
    }

    /**
     * The stub header is returned both for non-data states and for data whose header is null.
     */
    fun mapHeader(dataState: ScreenState<ChallengeShakerResultData>) =
        when (dataState) {
            is ScreenState.Data<ChallengeShakerResultData> -> dataState.data.header?.let { uiBlock ->
                bottomSheetHeaderUiDataMapper.createHeaderData(uiBlock)
            }
            else -> null
        } ?: BottomSheetHeaderData(BottomSheetHeaderText.Stub)

    /**
     * A non-data state gives an empty list, so no buttons show while loading or on error.
     */
    fun mapActionButtons(dataState: ScreenState<ChallengeShakerResultData>) =
        when (dataState) {
            is ScreenState.Data<ChallengeShakerResultData> ->
                dataState.data.actionButtons.map {
                    actionButtonUiBlockMapper.createWidget(it, 0)
                }
            else -> emptyList()
        }

    /**
     * The two stubs differ only in the loader flag: true while loading, false on error.
     */
    private fun loadingStub() = ChallengeShakerResultsStubUiData(
        loader = true,
    )

    private fun errorStub() = ChallengeShakerResultsStubUiData(
        loader = false,
    )
}

/*
 * Turns the payments history state into the flat list of UiData rows a recycler shows, and also
 * builds the toast models and retry ids that go with it. createUiData starts a mutable list and
 * hands it to fillItems. fillItems picks one of four shapes: a full-screen error, a loading stub,
 * an empty stub, or the payment cards with spacers and an optional paging footer. The private row
 * builders read their strings through the injected ResourceManager, which they reach through the
 * mapper passed to them. The retry ids are the same strings placed in the click data of the error
 * button and the paging chip.
 */
package ru.belnolor.rents_history.presentation.payments.mapper

import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.button_48.Button48Data
import ru.belnolor.design_system.components.chip_48.Chip48Data
import ru.belnolor.design_system.components.chip_48.Chip48Style
import ru.belnolor.design_system.components.chip_48.delegate.Chip48UiData
import ru.belnolor.design_system.components.fines_card.FinesCardData
import ru.belnolor.design_system.components.fines_card.delegate.FinesCardUiData
import ru.belnolor.design_system.components.label.LabelData
import ru.belnolor.design_system.components.label.LabelStyle
import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.components.toast_notification.ToastNotificationData
import ru.belnolor.design_system.components.toast_notification.ToastNotificationStyle
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.rents_history.R
import ru.belnolor.rents_history.domain.entity.HistoryPaymentItem
import ru.belnolor.rents_history.domain.entity.ViolatedAt
import ru.belnolor.common.domain.entity.CarBasic
import ru.belnolor.common.domain.entity.CostInfo
import java.util.Locale
import ru.belnolor.rents_history.presentation.data.LoadPagingUiData
import ru.belnolor.rents_history.presentation.data.LoadStubUiData
import ru.belnolor.rents_history.presentation.data.LoadingErrorUiData
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

/**
 * Holds no state besides resourceManager, so each call builds its rows from its arguments alone.
 */
internal class HistoryPaymentsUiDataMapper(
    private val resourceManager: ResourceManager,
) {

    /**
     * This string is both the id and the click id of the paging retry chip built in loaderItem.
     */
    fun nextPageRetryId(): String = "id_retry_load_page_next"

    /**
     * Equals the click id of the retry button on the full-screen error row.
     */
    fun startPageRetryId(): String = "id_retry_load_page_start"

    /**
     * The error toast sets its own background color, while the success toast below keeps the
     * default style.
     */
    fun loadErrorToast(): ToastNotificationUiData = ToastNotificationUiData(
        id = "id_toast_error_load_data",
        data = ToastNotificationData(
            style = ToastNotificationStyle.withBackground(
                background = R.color.toast_error_background,
            ),
            title = resourceManager.getString(R.string.payments_load_error_toast).toComponentText(),
            prefixIcon = ComponentIcon.Image.Drawable(
                resId = R.drawable.ic_toast_error,
            ),
        )
    )

    fun successToast(): ToastNotificationUiData = ToastNotificationUiData(
        id = "id_toast_success",
        data = ToastNotificationData(
            title = resourceManager.getString(R.string.payments_success_toast).toComponentText(),
            prefixIcon = ComponentIcon.Image.Drawable(
                resId = R.drawable.ic_toast_success,
            ),
        )
    )

    fun createUiData(
        historyPaymentItems: List<HistoryPaymentItem>,
        loading: Boolean,
        error: Boolean,
        hasNextPage: Boolean,
        currentPayPaymentsId: String,
        paymentLoader: Boolean,
    ): List<UiData> = buildMutableList {
        // Passes this mapper and the list being built, so the helpers can append rows to that list
        // and read resourceManager.
        fillItems(
            error = error,
            list = historyPaymentItems,
            loading = loading,
            hasNextPage = hasNextPage,
            mapper = this@HistoryPaymentsUiDataMapper,
            currentPayPaymentsId = currentPayPaymentsId,
            paymentLoader = paymentLoader,
            list1 = this,
        )
    }

    // An error is only shown full-screen while nothing has been loaded yet
    private fun fillItems(
        error: Boolean,
        list: List<HistoryPaymentItem>,
        loading: Boolean,
        hasNextPage: Boolean,
        mapper: HistoryPaymentsUiDataMapper,
        currentPayPaymentsId: String,
        paymentLoader: Boolean,
        list1: MutableList<UiData>,
    ) {
        // The order of the checks matters: an error with an empty list wins over loading, and
        // loading shows the stub even when items are already present.
        when {
            error && list.isEmpty() -> addItem(list1) { loadingErrorItem(mapper) }
            loading -> addItem(list1) { loadingStubItem() }
            list.isEmpty() -> addItem(list1) { emptyStubItem(mapper) }
            else -> {
                // Spacers go only between cards, so for two items with hasNextPage true the rows
                // are card, space, card, loaderSpace, loader.
                list.forEachIndexed { index, it ->
                    addItem(list1) { paymentItem(it, currentPayPaymentsId, paymentLoader) }
                    if (index != list.lastIndex) {
                        addItem(list1) { itemSpace() }
                    }
                }

                // When items are present, an error only appears here as the footer's retry chip,
                // and with no next page it adds no row at all.
                if (hasNextPage) {
                    addItem(list1) { loaderSpace() }
                    addItem(list1) { loaderItem(error, mapper) }
                }
            }
        }
    }

    private fun loadingErrorItem(mapper: HistoryPaymentsUiDataMapper): LoadingErrorUiData =
        LoadingErrorUiData(
            id = "id_loading_error",
            error = mapper.resourceManager.getString(R.string.payments_load_error_title).toComponentText(),
            buttonData = SecondaryButtonMainData.Content(
                title = mapper.resourceManager.getString(R.string.payments_retry).toComponentText(),
            ),
            clickData = ClickData(
                id = mapper.startPageRetryId(),
            ),
        )

    /**
     * Shares the id "id_stub" with emptyStubItem; this version has an empty title and loading set
     * to true.
     */
    private fun loadingStubItem(): LoadStubUiData =
        LoadStubUiData(
            id = "id_stub",
            title = ComponentText(),
            loading = true,
        )

    private fun emptyStubItem(mapper: HistoryPaymentsUiDataMapper): LoadStubUiData =
        LoadStubUiData(
            id = "id_stub",
            title = mapper.resourceManager.getString(R.string.payments_empty).toComponentText(),
            loading = false,
        )

    private fun paymentItem(
        item: HistoryPaymentItem,
        currentPayPaymentsId: String,
        paymentLoader: Boolean,
    ): FinesCardUiData {
        // The card's id and its click id both use item.id, and the click payload carries the whole
        // item.
        return FinesCardUiData(
            id = item.id,
            data = FinesCardData(
                primarySubTitle = item.violatedAt.toDateText().toComponentText(),
                secondarySubTitle = item.car.toCarText().toComponentText(),
                primaryTitle = item.paymentDescription.toComponentText(),
                label = LabelData(
                    style = LabelStyle.DisabledGrey,
                    title = item.status.toComponentText(),
                ),
                amount = item.cost.toAmountText().toComponentText(),
                discount = item.fullCost.toAmountText().toComponentText(),
                paymentDescription = item.subtitle.toComponentText(),
                description = item.description.toComponentText(),
                button = if (currentPayPaymentsId == item.id && paymentLoader) {
                    // The spinner appears only on the card whose id matches the payment in
                    // progress while paymentLoader is true; every other card keeps its normal
                    // button.
                    Button48Data.Loading()
                } else {
                    // With no payInfo the card has no button and buttonClickData is null; while
                    // the spinner shows, buttonClickData stays set if payInfo exists.
                    item.payInfo?.let { Button48Data.Content(title = it.title.toComponentText()) }
                }
            ),
            clickData = ClickData(id = item.id, payload = item),
            buttonClickData = item.payInfo?.let { ClickData(id = "payDebts", payload = it) }
        )
    }

    private fun itemSpace() = SpaceUiData(height = Dimens.itemSpacing)

    /**
     * Same height as itemSpace; it separates the last card from the paging footer.
     */
    private fun loaderSpace(): SpaceUiData = SpaceUiData(height = Dimens.itemSpacing)

    /**
     * On error the spinner is turned off and a retry chip is added; otherwise the spinner runs and
     * retryAction is null.
     */
    private fun loaderItem(
        error: Boolean,
        mapper: HistoryPaymentsUiDataMapper
    ): LoadPagingUiData =
        LoadPagingUiData(
            id = "id_loader",
            loaderEnabled = error.not(),
            retryAction = when {
                error -> Chip48UiData(
                    id = mapper.nextPageRetryId(),
                    data = Chip48Data(
                        style = Chip48Style.defaultStyle(),
                        text = mapper.resourceManager.getString(R.string.payments_retry_next_page).toComponentText(),
                    ),
                    clickData = ClickData(id = mapper.nextPageRetryId()),
                )
                else -> null
            }
        )

    private fun ViolatedAt.toDateText(): String = title

    /**
     * trim removes the outer space when one part is empty, e.g. title "Sedan" with an empty number
     * gives "Sedan".
     */
    private fun CarBasic.toCarText(): String = "$title $number".trim()

    /**
     * Uses two decimals and the default locale's separator, e.g. value 12.5 with currency "USD"
     * gives "12.50 USD" under an English locale; both amount and discount go through it.
     */
    private fun CostInfo.toAmountText(): String = String.format(Locale.getDefault(), "%.2f %s", value, currency).trim()

    private companion object
}

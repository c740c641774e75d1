/*
 * Builds the item lists of the packages dialogs; each list is plain concatenation, so the dialog
 * shows the text, then the main action, then the secondary one in that order.
 */
package ru.belnolor.packages.presentation.mapper

import ru.belnolor.components.view.base.DialogData
import ru.belnolor.packages.R
import ru.belnolor.packages.domain.entity.PackageEntity
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

/** Dialogs of buying a package; the mint action reports "accept", the smoky one "cancel". */
class PackageDialogMapper(private val resourceManager: ResourceManager) {

    /**
     * Quotes the discount price when it is set and the regular price otherwise, the same choice
     * the info rows make.
     */
    fun buildBuyConfirmDialog(entity: PackageEntity): List<UiData> =
        DialogData.createSpacedTextList(resourceManager.getFormattedString(R.string.packages_buy_confirm, entity.name, entity.discountPrice.ifEmpty { entity.price })) +
            DialogData.createMintActionList(resourceManager.getString(R.string.packages_buy)) +
            DialogData.createActionList(resourceManager.getString(R.string.packages_cancel))

    /**
     * A single acknowledging action follows the message, with no second choice.
     */
    fun buildPurchaseSuccessDialog(): List<UiData> =
        DialogData.createSpacedTextList(resourceManager.getString(R.string.packages_bought)) +
            DialogData.createActionList(resourceManager.getString(R.string.packages_ok))

    fun buildRentTimeDialog(): List<UiData> =
        DialogData.createSpacedTextList(resourceManager.getString(R.string.packages_rent_time)) +
            DialogData.createActionList(resourceManager.getString(R.string.packages_ok))

    /**
     * The price arrives already formatted and goes into the message as is.
     */
    fun buildNotEnoughMoneyDialog(price: String): List<UiData> =
        DialogData.createSpacedTextList(resourceManager.getFormattedString(R.string.packages_not_enough_money, price)) +
            DialogData.createMintActionList(resourceManager.getString(R.string.packages_change_card)) +
            DialogData.createActionList(resourceManager.getString(R.string.packages_cancel))
}

/*
 * Turns a CarTariffsPreview into an ordered list of preview cells, each tagged FULL or HALF width.
 * buildItems walks the tariffs under the preview's ItemsMode and drops any tariffs past that
 * mode's cap. Leading tariffs go through buildBadgedItem, which builds a full ActionButtonUiData
 * with title, subtitle, badges and click action. Later ones go through buildFakeItem, which builds
 * a CarTariffPreviewFakeUiData holding only an id and a style. Both builders get their
 * ActionButtonStyle from buildButtonStyle, which uses lazily cached colors or the colors of a
 * Custom style. When too few cells result, buildItems appends one invisible stub cell.
 */
package ru.belnolor.car.presentation.info.mapper

import android.content.res.ColorStateList
import android.graphics.Color
import ru.belnolor.car.R
import ru.belnolor.car.domain.entity.CarTariff
import ru.belnolor.car.domain.entity.CarTariffStyle
import ru.belnolor.car.domain.entity.CarTariffsPreview
import ru.belnolor.car.domain.entity.CarTariffsPreview.ItemsMode
import ru.belnolor.car.presentation.info.data.CarTariffPreviewFakeUiData
import ru.belnolor.car.ui.info.data.TariffPreviewItemUiData
import ru.belnolor.components.data.ui.action_button.ActionButtonUiData
import ru.belnolor.components.presentation.mapper.BadgeUiMapper
import ru.belnolor.deli_ui_kit.button.ActionButtonStyle
import ru.belnolor.deli_ui_kit.button.ActionButtonStyleProvider
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.isInArray

class CarInfoTariffsPreviewMapper(
    private val resourceManager: ResourceManager,
    private val buttonStyleProvider: ActionButtonStyleProvider,
    private val badgeUiMapper: BadgeUiMapper
) {
    /**
     * Each color is read through resourceManager.getInteger on first use and then kept for the
     * mapper's lifetime, so a color whose style never appears is never read.
     */
    private val accentColor by lazy { resourceManager.getInteger(R.color.z) }
    private val mintTextColor by lazy { resourceManager.getInteger(R.color.w) }
    private val mintLightColor by lazy { resourceManager.getInteger(R.color.d) }
    private val blackTextColor by lazy { resourceManager.getInteger(R.color.h) }
    private val iconColor by lazy { resourceManager.getInteger(R.color.l) }
    private val buttonTextColor by lazy { resourceManager.getInteger(R.color.k) }
    private val aquamarineLightColor by lazy { resourceManager.getInteger(R.color.v) }
    private val lightTextColor by lazy { resourceManager.getInteger(R.color.j) }
    private val grayLightColor by lazy { resourceManager.getInteger(R.color.i) }
    private val grayTextColor by lazy { resourceManager.getInteger(R.color.n) }

    /**
     * An empty tariff list yields an empty list, because no cell is added and neither stub rule
     * below matches a count of zero.
     */
    fun buildItems(tariffsPreview: CarTariffsPreview): List<TariffPreviewItemUiData> {
        val items = mutableListOf<TariffPreviewItemUiData>()
        val tariffs = tariffsPreview.tariffs
        val itemsMode = tariffsPreview.itemsMode
        tariffs.forEachIndexed { index, tariff ->
            when (itemsMode) {
                // Full mode uses at most three tariffs: index 0 becomes a FULL badged cell, and
                // indices 1 and 2 become fake cells. Three or more tariffs give [FULL badged, HALF
                // fake, HALF fake], two give [FULL badged, FULL fake], and one gives [FULL badged]
                // plus the stub added below.
                ItemsMode.Full -> {
                    if (index <= 2) {
                        if (index != 0) {
                            // A lone second tariff (list size 2) takes the whole row, while with
                            // three or more tariffs the two fake cells share the row as halves.
                            items.add(
                                buildFakeItem(
                                    tariff = tariff,
                                    size = if (tariffs.size == 2) {
                                        TariffPreviewItemUiData.Size.FULL
                                    } else {
                                        TariffPreviewItemUiData.Size.HALF
                                    }
                                )
                            )
                        } else {
                            items.add(
                                buildBadgedItem(
                                    tariff = tariff,
                                    size = TariffPreviewItemUiData.Size.FULL
                                )
                            )
                        }
                    }
                }
                // Half mode uses at most four tariffs: indices 0 and 1 become badged cells, and
                // indices 2 and 3 become fake cells. One tariff gives [FULL badged] plus the stub,
                // and two give [HALF, HALF badged] plus the stub. Three give [HALF, HALF badged,
                // FULL fake], and four or more give two HALF badged cells followed by two HALF
                // fake cells.
                ItemsMode.Half -> {
                    if (index <= 3) {
                        if (index < 2) {
                            // Only a single tariff widens its badged cell to FULL; otherwise the
                            // first two cells are halves.
                            items.add(
                                buildBadgedItem(
                                    tariff = tariff,
                                    size = if (index == 0 && tariffs.size == 1) {
                                        TariffPreviewItemUiData.Size.FULL
                                    } else {
                                        TariffPreviewItemUiData.Size.HALF
                                    }
                                )
                            )
                        } else {
                            // With exactly three tariffs the one fake cell at index 2 takes the
                            // full row; with four or more, indices 2 and 3 are halves.
                            items.add(
                                buildFakeItem(
                                    tariff = tariff,
                                    size = if (tariffs.size == 3) {
                                        TariffPreviewItemUiData.Size.FULL
                                    } else {
                                        TariffPreviewItemUiData.Size.HALF
                                    }
                                )
                            )
                        }
                    }
                }
            }
        }
        // In Full mode the stub is needed only when the single badged cell exists, meaning one
        // tariff. In Half mode it is needed when only badged cells exist, meaning one or two
        // tariffs; isInArray(1, 2) tests the count against those two values.
        val isStubRequired = when (itemsMode) {
            ItemsMode.Full -> items.size == 1
            ItemsMode.Half -> items.size.isInArray(1, 2)
        }
        if (isStubRequired) {
            // The stub is a fake cell with a fixed id, the provider's stub style and visible =
            // false, and it always takes a FULL slot.
            items += TariffPreviewItemUiData(
                CarTariffPreviewFakeUiData(
                    id = "fake_stub",
                    style = buttonStyleProvider.getStubStyle(),
                    visible = false
                ),
                size = TariffPreviewItemUiData.Size.FULL
            )
        }
        return items
    }

    /**
     * Badges are mapped one by one through badgeUiMapper, and the tariff's action is wrapped in
     * ClickData. The id joins the title, the subtitle and the style's string form, so two tariffs
     * equal on all three get the same id.
     */
    private fun buildBadgedItem(
        tariff: CarTariff,
        size: TariffPreviewItemUiData.Size,
    ): TariffPreviewItemUiData {
        val badges = tariff.badges.map(badgeUiMapper::toBadgeUiData)
        return TariffPreviewItemUiData(
            uiData = ActionButtonUiData(
                id = tariff.title + tariff.subtitle + tariff.style,
                style = buildButtonStyle(tariff.style),
                title = tariff.title.toCharSequenceString(),
                subTitle = tariff.subtitle.toCharSequenceString(),
                clickData = ClickData("", tariff.action),
                badges = badges
            ),
            size = size
        )
    }

    /**
     * Uses the same id scheme and style as buildBadgedItem but carries no text, badges or click
     * data, and is flagged visible.
     */
    private fun buildFakeItem(
        tariff: CarTariff,
        size: TariffPreviewItemUiData.Size,
    ): TariffPreviewItemUiData = TariffPreviewItemUiData(
        uiData = CarTariffPreviewFakeUiData(
            id = tariff.title + tariff.subtitle + tariff.style,
            style = buildButtonStyle(tariff.style),
            visible = true
        ),
        size = size
    )

    /**
     * Black comes straight from the provider. Mint, MintLight, AquamarineLight and GrayLight are
     * built from the cached colors and put Color.TRANSPARENT in the fourth and fifth slots. Custom
     * takes its background, border, title and content colors from the style itself, and it is the
     * only branch that fills the eleventh to thirteenth slots.
     */
    private fun buildButtonStyle(carTariffStyle: CarTariffStyle): ActionButtonStyle = when (carTariffStyle) {
        is CarTariffStyle.Black -> buttonStyleProvider.getBlackStyle()

        is CarTariffStyle.Mint -> ActionButtonStyle(
            ColorStateList.valueOf(mintTextColor),
            ColorStateList.valueOf(mintTextColor),
            ColorStateList.valueOf(buttonTextColor),
            ColorStateList.valueOf(Color.TRANSPARENT),
            ColorStateList.valueOf(Color.TRANSPARENT),
            null,
            ColorStateList.valueOf(accentColor),
            null,
            ColorStateList.valueOf(accentColor),
            null,
            null,
            null,
            null,
            null,
            ColorStateList.valueOf(iconColor),
            0f,
            0
        )

        is CarTariffStyle.MintLight -> ActionButtonStyle(
            ColorStateList.valueOf(mintLightColor),
            ColorStateList.valueOf(mintLightColor),
            ColorStateList.valueOf(buttonTextColor),
            ColorStateList.valueOf(Color.TRANSPARENT),
            ColorStateList.valueOf(Color.TRANSPARENT),
            null,
            ColorStateList.valueOf(blackTextColor),
            null,
            ColorStateList.valueOf(lightTextColor),
            null,
            null,
            null,
            null,
            null,
            ColorStateList.valueOf(iconColor),
            0f,
            0
        )
        is CarTariffStyle.AquamarineLight -> ActionButtonStyle(
            ColorStateList.valueOf(aquamarineLightColor),
            ColorStateList.valueOf(aquamarineLightColor),
            ColorStateList.valueOf(buttonTextColor),
            ColorStateList.valueOf(Color.TRANSPARENT),
            ColorStateList.valueOf(Color.TRANSPARENT),
            null,
            ColorStateList.valueOf(blackTextColor),
            null,
            ColorStateList.valueOf(lightTextColor),
            null,
            null,
            null,
            null,
            null,
            ColorStateList.valueOf(iconColor),
            0f,
            0
        )

        is CarTariffStyle.GrayLight -> ActionButtonStyle(
            ColorStateList.valueOf(grayTextColor),
            ColorStateList.valueOf(grayTextColor),
            ColorStateList.valueOf(buttonTextColor),
            ColorStateList.valueOf(Color.TRANSPARENT),
            ColorStateList.valueOf(Color.TRANSPARENT),
            null,
            ColorStateList.valueOf(grayLightColor),
            null,
            ColorStateList.valueOf(grayLightColor),
            null,
            null,
            null,
            null,
            null,
            ColorStateList.valueOf(grayTextColor),
            0f,
            0
        )

        is CarTariffStyle.Custom -> ActionButtonStyle(
            ColorStateList.valueOf(carTariffStyle.backgroundColor),
            ColorStateList.valueOf(carTariffStyle.backgroundColor),
            ColorStateList.valueOf(buttonTextColor),
            ColorStateList.valueOf(carTariffStyle.borderColor),
            ColorStateList.valueOf(carTariffStyle.borderColor),
            null,
            ColorStateList.valueOf(carTariffStyle.titleColor),
            null,
            ColorStateList.valueOf(carTariffStyle.contentColor),
            null,
            ColorStateList.valueOf(carTariffStyle.contentColor),
            ColorStateList.valueOf(carTariffStyle.contentColor),
            ColorStateList.valueOf(carTariffStyle.contentColor),
            null,
            ColorStateList.valueOf(carTariffStyle.backgroundColor),
            0f,
            0
        )
    }

    private companion object
}

/*
 * Turns domain prize data and a loading flag into the screen state for the prize list. Each prize
 * is shortened to fit its row and colored by its status. The list content is then built as a
 * subtitle row followed by the prize rows, or by one placeholder row when there are no prizes. The
 * page header is filled from the header data. The loading flag passes straight through as the
 * loader lock, and ResourceManager serves only to resolve the item text color.
 */
package ru.belnolor.challenge_shaker.presentation.prizes.mapper

import ru.belnolor.challenge_shaker.R
import ru.belnolor.challenge_shaker.domain.entity.ChallengeShakerPrizesData
import ru.belnolor.challenge_shaker.presentation.prizes.ShakerPrizesState
import ru.belnolor.challenge_shaker.presentation.prizes.data.ShakerPrizeItemUiData
import ru.belnolor.challenge_shaker.presentation.prizes.data.ShakerPrizesPlaceholderViewUiData
import ru.belnolor.challenge_shaker.presentation.prizes.data.ShakerPrizesSubtitleItemUiData
import ru.belnolor.design_system.components.page_header.PageHeaderData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

internal class ShakerPrizeStateMapper(private val resourceManager: ResourceManager) {

    // Cuts the string after maxLength characters and appends "..."
    private fun String.truncate(maxLength: Int): String =
        if (length > maxLength) replaceRange(maxLength, length, "...") else this

    /**
     * The mapping is a pure transform of its arguments; calling it again with the same data yields
     * an equal-content state.
     */
    fun toState(prizesData: ChallengeShakerPrizesData, loading: Boolean): ShakerPrizesState {
        val items = prizesData.items.map {
            // Example: a 20-character title keeps its first 15 characters plus "...", 18
            // characters in all, while a title of 15 characters or fewer stays unchanged; subtitle
            // and description work the same with limits 25 and 50.
            val title = it.title.truncate(15)
            val subtitle = it.subtitle.truncate(25)
            val description = it.description.truncate(50)
            // Only status ACTIVE counts here, and this one flag drives both isActive and the
            // color, so ACTIVE items get R.color.a and every other status gets R.color.d.
            val isConsumed = it.status == ChallengeShakerPrizesData.Item.Status.ACTIVE
            val colorId = if (isConsumed) {
                R.color.a
            } else R.color.d

            ShakerPrizeItemUiData(
                id = it.id,
                title = title.toComponentText(),
                subtitle = subtitle.toComponentText(),
                description = description.toComponentText(),
                image = ComponentIcon.Image.Url(it.imageUrl),
                isActive = isConsumed,
                textColor = resourceManager.getColor(colorId)
            )
        }
        // Order matters for display: the subtitle always comes first, so n prizes give 1 + n
        // entries and zero prizes give 2, the subtitle plus the placeholder.
        val content: List<UiData> = buildMutableList {
            addItem {
                ShakerPrizesSubtitleItemUiData(
                    subtitle = prizesData.header.subtitle.toComponentText()
                )
            }
            if (items.isNotEmpty()) {
                addItems { items }
            } else {
                addItem {
                    ShakerPrizesPlaceholderViewUiData(
                        description = prizesData.placeholder.description.toComponentText(),
                        image = ComponentIcon.Image.Url(prizesData.placeholder.imageUrl)
                    )
                }
            }
        }
        // The header title is wrapped without truncation, the right button icon comes from the
        // header's about icon URL, and the background is the fixed color c.
        return ShakerPrizesState(
            pageHeaderData = PageHeaderData(
                title = PageHeaderData.Title(ComponentText(prizesData.header.title)),
                rightButton = PageHeaderData.RightButton(
                    icon = ComponentIcon.Image.Url(prizesData.header.about.iconUrl)
                ),
                background = PageHeaderData.Background(R.color.c)
            ),
            content = content,
            lockLoader = loading
        )
    }

    companion object
}

/*
 * Turns a list of languages into the chooser sheet's UI models: a title header, one large list row
 * per language with dividers between rows, and a single close button. Each row shows the
 * language's name in its own locale, its name from the resource manager, a flag, and a checkbox
 * icon that is selected when the row's locale equals the current one. Row clicks carry the
 * AppLanguage itself as payload, which the view model matches on.
 */
package ru.belnolor.language.presentation.chooser.mapper

import android.content.res.Configuration

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.divider.DividerData
import ru.belnolor.design_system.components.divider.delegate.DividerUiData
import ru.belnolor.design_system.components.list_item_big.ListItemBigData
import ru.belnolor.design_system.components.list_item_big.ListItemBigStyle
import ru.belnolor.design_system.components.list_item_big.delegate.ListItemBigUiData
import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData
import ru.belnolor.design_system.components.secondary_button_main.delegate.SecondaryButtonMainUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.data.list_item.ListItemSectionBuilder
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.language.R
import ru.belnolor.language.domain.entity.AppLanguage
import ru.belnolor.language.presentation.chooser.data.TitledDetailsLanguageChooser
import ru.belnolor.util.android.domain.ActivityManager
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

class LanguageChooserUiDataMapper(
    private val headerMapper: BottomSheetHeaderUiDataMapper,
    private val activityManager: ActivityManager,
    private val resourceManager: ResourceManager
) {

    /**
     * Reads the title string and rebuilds every row on each call, so calling it again with a new
     * currentLanguage is how the checkmark moves.
     */
    fun createChooser(
        availableLanguages: List<AppLanguage>,
        currentLanguage: AppLanguage
    ): TitledDetailsLanguageChooser {
        return TitledDetailsLanguageChooser(
            header = HeaderUiBlock(
                title = resourceManager.getString(R.string.language_chooser_header_title)
            ),
            items = createLanguageItems(
                availableLanguages = availableLanguages,
                currentLanguage = currentLanguage
            ),
            buttons = createCloseButton()
        )
    }

    fun createHeader(headerUiBlock: HeaderUiBlock): BottomSheetHeaderData =
        headerMapper.createHeaderData(headerUiBlock)

    // Language name as written in that language itself
    fun getLanguageName(language: AppLanguage): String {
        // With no created activity there is no context to localise from, so the title falls back
        // to an empty string.
        val activity = activityManager.topCreatedActivity ?: return ""
        // Copies the activity's configuration so that setting the locale below leaves the
        // activity's own resources unchanged.
        val configuration = Configuration(activity.resources.configuration)
        configuration.setLocale(language.locale)
        val languageNameResId = getLanguageNameRes(language)
        // The context built from the copied configuration resolves the string in the language's
        // own locale; for example, the Uz row reads its title from uz-UZ resources rather than the
        // current ones.
        return activity.createConfigurationContext(configuration)
            .getString(languageNameResId)
    }

    private fun createCloseButton(): List<UiData> {
        // Its ClickData has only the id and no AppLanguage payload, so the view model treats a
        // click on it as a dismiss.
        val secondaryButtonMainUiData = SecondaryButtonMainUiData(
            id = ID_CLOSE,
            data = SecondaryButtonMainData.Content(
                title = resourceManager.getString(R.string.belnolor_sheet_close_button).toComponentText(),
            ),
            padding = ComponentPadding.default(),
            action = ClickData(ID_CLOSE),
        )
        return listOf(
            ActionButtonWidgetUiData(
                id = ID_CLOSE,
                buttonData = secondaryButtonMainUiData,
                0
            )
        )
    }

    private fun createLanguageItems(
        availableLanguages: List<AppLanguage>,
        currentLanguage: AppLanguage
    ): List<UiData> = buildMutableList {
        val languageCount = availableLanguages.size
        availableLanguages.forEachIndexed { index, language ->
            val languageItem = createLanguageItem(
                language = language,
                currentLanguage = currentLanguage,
                countLanguages = languageCount,
                languageIndex = index
            )
            addItem { languageItem }
            // No divider follows the last row, so three languages give five items: row, divider,
            // row, divider, row.
            if (index != availableLanguages.lastIndex) {
                addItem {
                    // Each divider is keyed by the row above it and coloured with that row's style
                    // divider colour.
                    createDivider(
                        id = language.toString(),
                        backgroundColor = languageItem.listItemBigData.style.divider
                    )
                }
            }
        }
    }

    private fun createDivider(id: String, backgroundColor: Int): UiData {
        return DividerUiData(
            id = "id_divider_$id",
            data = DividerData.Thin(
                color = backgroundColor
            ),
            padding = ComponentPadding.default()
        )
    }

    private fun createLanguageItem(
        language: AppLanguage,
        currentLanguage: AppLanguage,
        countLanguages: Int,
        languageIndex: Int
    ): ListItemBigUiData {
        val selectedIcon = ComponentIcon.Image.Drawable(
            resId = if (language.locale == currentLanguage.locale) {
                R.drawable.ic_checkbox_dmh_selected
            } else {
                R.drawable.ic_checkbox_dmh_unselected
            }
        )

        // The row's position among countLanguages picks its section, and the section picks the
        // corners of the background below.
        val listItemSection =
            ListItemSectionBuilder.sectionFor(languageIndex, countLanguages)

        return ListItemBigUiData(
            id = language.locale.language,
            listItemBigData = ListItemBigData(
                style = ListItemBigStyle.Custom(
                    background = DrawableParams(
                        defaultColor = R.color.dmh_background_list_item,
                        pressedDefaultColor = R.color.dmh_background_list_item_pressed,
                        corners = ListItemSectionBuilder.cornersFor(listItemSection)
                    )
                ),
                titlePrimary = getLanguageName(language).toComponentText(),
                subtitlePrimary = resourceManager.getString(getLanguageNameRes(language)).toComponentText(),
                iconPrimary = ComponentIcon.Image.Drawable(getFlagRes(language)),
                iconEnd = selectedIcon
            ),
            padding = ComponentPadding.default(),
            clickData = ClickData(LANGUAGE_CODE, language)
        )
    }

    @StringRes
    private fun getLanguageNameRes(language: AppLanguage) = when (language) {
        AppLanguage.Ru -> R.string.language_chooser_item_russian_title
        AppLanguage.En -> R.string.language_chooser_item_english_title
        AppLanguage.Kz -> R.string.language_chooser_item_kazakh_title
        AppLanguage.Ky -> R.string.language_chooser_item_kyrgyz_title
        AppLanguage.Tg -> R.string.language_chooser_item_tajik_title
        AppLanguage.Uz -> R.string.language_chooser_item_uzbek_title
        else -> R.string.language_chooser_item_english_title
    }

    @DrawableRes
    private fun getFlagRes(language: AppLanguage) = when (language) {
        AppLanguage.Ru -> R.drawable.ic_language_ru
        AppLanguage.En -> R.drawable.ic_language_en
        AppLanguage.Kz -> R.drawable.ic_language_kk
        AppLanguage.Ky -> R.drawable.ic_language_ky
        AppLanguage.Tg -> R.drawable.ic_language_tg
        AppLanguage.Uz -> R.drawable.ic_language_uz
        else -> R.drawable.ic_language_en
    }

    companion object {
        /**
         * ID_CLOSE serves as both the close button's id and its click action.
         */
        private const val ID_CLOSE = "id_close"
        private const val LANGUAGE_CODE = "language_code"
    }
}

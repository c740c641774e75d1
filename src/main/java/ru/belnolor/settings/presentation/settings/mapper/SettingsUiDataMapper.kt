/*
 * Builds the settings screen's rows from the profile, bank card, email and photo-saving flag, and
 * the item lists for the logout and delete-account dialogs. createSections calls one private
 * builder per row. A builder returns null to hide its row, and listOfNotNull drops those rows.
 * Clickable rows carry a SettingsScreenAction as uiAction, so each row's purpose travels with its
 * data. Texts come from ResourceManager, and most titles get their first character upper-cased.
 * The language row reads the current language at build time, so a change shows only when the
 * sections are rebuilt.
 */
package ru.belnolor.settings.presentation.settings.mapper

import ru.belnolor.bank_cards.domain.entity.BankCard
import ru.belnolor.components.view.base.DialogData
import ru.belnolor.design_system.components.badge_notification.BadgeNotificationData
import ru.belnolor.design_system.compose.list_item.ListItemComposeStyle.Main
import ru.belnolor.design_system.compose.list_item.ListItemComposeUiData
import ru.belnolor.design_system.compose.list_item.ListItemComposeUiData.LeftConfiguration
import ru.belnolor.design_system.compose.list_item.ListItemComposeUiData.RightConfiguration
import ru.belnolor.design_system.compose.toggle.ToggleControlData
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.language.domain.interactor.LanguageProvider
import ru.belnolor.language.presentation.chooser.mapper.LanguageChooserUiDataMapper
import ru.belnolor.settings.R
import ru.belnolor.settings.domain.entity.Profile
import ru.belnolor.settings.domain.entity.UserData
import ru.belnolor.settings.ui.settings.SettingsScreenAction
import ru.belnolor.util.android.extensions.formatPhoneNumber
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.replaceIgnoreCase
import ru.belnolor.design_system.R as DesignSystemR

/**
 * Holds only its injected collaborators and no mutable state, so every call rebuilds its lists
 * from the arguments and can be repeated freely.
 */
class SettingsUiDataMapper(
    private val resourceManager: ResourceManager,
    private val languageProvider: LanguageProvider,
    private val languageChooserUiDataMapper: LanguageChooserUiDataMapper,
) {
    /**
     * Always returns three sections in this fixed order. listOfNotNull drops items whose builder
     * returned null: payment, favorites and insurance for B2B users, and documents when
     * the documents feature is off. No section can end up empty: the first always has profile and
     * email, the second notifications, photos and language, the third logout and delete.
     */
    fun createSections(
        profile: Profile,
        bankCard: BankCard?,
        saveInspectionPhotos: Boolean,
        email: UserData.Email,
    ): List<List<ListItemComposeUiData>> {
        // List order is the on-screen order. For example, a B2B user with documents enabled gets
        // [profile, email], [documents, notifications, photos, language] and [logout, delete].
        return listOf(
            listOfNotNull(
                createProfileItem(profile),
                createEmailItem(email),
                createPaymentItem(profile, bankCard),
                createFavoriteItem(profile),
            ),
            listOfNotNull(
                createDocumentsItem(profile),
                createInsuranceItem(profile),
                createNotificationsItem(),
                createSavePhotosItem(saveInspectionPhotos),
                createLanguageItem(),
            ),
            listOfNotNull(
                createLogoutItem(),
                createDeleteAccountItem(),
            ),
        )
    }

    /**
     * Only title and subtitle are passed, so any other text in the dialog comes from the defaults
     * of createDialogItems.
     */
    fun createLogoutDialog(): List<UiData> {
        return DialogData.createDialogItems(
            title = resourceManager.getString(R.string.h),
            subtitle = resourceManager.getString(R.string.g),
        )
    }

    /**
     * Unlike the logout dialog, this one also sets yText to its own string.
     */
    fun createDeleteAccountDialog(): List<UiData> {
        return DialogData.createDialogItems(
            title = resourceManager.getString(R.string.e),
            subtitle = resourceManager.getString(R.string.d),
            yText = resourceManager.getString(R.string.c),
        )
    }

    /**
     * Has no uiAction, so it is not clickable, unlike the other first-section items. The subtitle is the
     * username formatted as a phone number.
     */
    private fun createProfileItem(profile: Profile) = ListItemComposeUiData(
        style = Main(
            backgroundColor = ColorParams(R.color.b),
        ),
        leftConfiguration = LeftConfiguration(
            title = resourceManager.getString(ru.belnolor.resources.R.string.P)
                .replaceFirstChar { it.uppercaseChar() },
            subtitle = LeftConfiguration.Subtitle(
                text = profile.userData.username.formatPhoneNumber(),
            ),
        ),
        iconStart = ComponentIcon.Image.Drawable(
            resId = ru.belnolor.resources.R.drawable.m,
        ),
    )

    /**
     * Both branches use the same icon and EmailAction, so the row stays tappable whether or not
     * the address is confirmed.
     */
    private fun createEmailItem(email: UserData.Email): ListItemComposeUiData {
        // Confirmed: the title is capitalised and the subtitle shows the address itself.
        return if (email.isConfirmed) {
            ListItemComposeUiData(
                style = Main(
                    backgroundColor = ColorParams(R.color.b),
                ),
                leftConfiguration = LeftConfiguration(
                    title = resourceManager.getString(R.string.l).replaceFirstChar { it.uppercaseChar() },
                    subtitle = LeftConfiguration.Subtitle(text = email.value),
                ),
                iconStart = ComponentIcon.Image.Drawable(
                    resId = ru.belnolor.resources.R.drawable.l,
                ),
                uiAction = SettingsScreenAction.EmailAction,
            )
        } else {
            // Unconfirmed: the address is hidden behind a fixed resource subtitle, textColor a is
            // added, and the title is not upper-cased.
            ListItemComposeUiData(
                style = Main(
                    textColor = ColorParams(R.color.a),
                    backgroundColor = ColorParams(R.color.b),
                ),
                leftConfiguration = LeftConfiguration(
                    title = resourceManager.getString(R.string.l),
                    subtitle = LeftConfiguration.Subtitle(text = resourceManager.getString(R.string.t)),
                ),
                iconStart = ComponentIcon.Image.Drawable(
                    resId = ru.belnolor.resources.R.drawable.l,
                ),
                uiAction = SettingsScreenAction.EmailAction,
            )
        }
    }

    /**
     * Hidden for B2B users. For everyone else the row appears even without a card.
     */
    private fun createPaymentItem(profile: Profile, bankCard: BankCard?): ListItemComposeUiData? {
        return if (profile.userData.isB2b.not()) {
            // The subtitle is the last 8 characters of the card title after replaceIgnoreCase, or
            // a fixed string when the card is null. A 20-character title keeps characters 13 to
            // 20, and a title shorter than 8 is kept whole.
            ListItemComposeUiData(
                style = Main(
                    backgroundColor = ColorParams(R.color.b),
                ),
                leftConfiguration = LeftConfiguration(
                    title = resourceManager.getString(R.string.r).replaceFirstChar { it.uppercaseChar() },
                    subtitle = LeftConfiguration.Subtitle(
                        text = bankCard?.title
                            ?.takeLast(8)
                            ?.replaceIgnoreCase() ?: resourceManager.getString(R.string.s),
                        icon = ComponentIcon.Image.Url(
                            url = bankCard?.iconUrl.orEmpty(),
                        ),
                    ),
                ),
                iconStart = ComponentIcon.Image.Drawable(
                    resId = ru.belnolor.resources.R.drawable.k,
                ),
                uiAction = SettingsScreenAction.PaymentAction,
            )
        } else {
            // B2B: null, so createSections leaves the payment row out of the first section.
            null
        }
    }

    private fun createDocumentsItem(profile: Profile): ListItemComposeUiData? {
        // The whole row is gated on the documents feature, not on the document counter.
        return if (profile.features.isDocumentsEnabled) {
            // The badge appears only for a nonzero expiring-documents count. 0 maps to null and
            // shows no badge, while 3 shows a badge of 3. The row stays tappable either way.
            ListItemComposeUiData(
                style = Main(backgroundColor = ColorParams(R.color.b)),
                leftConfiguration = LeftConfiguration(
                    title = resourceManager.getString(R.string.k).replaceFirstChar { it.uppercaseChar() },
                    badge = profile.userData.settings.expiringDocumentsCount
                        .takeIf { it != 0 }
                        ?.let { BadgeNotificationData(count = it) },
                ),
                iconStart = ComponentIcon.Image.Drawable(
                    resId = ru.belnolor.resources.R.drawable.g,
                ),
                uiAction = SettingsScreenAction.DocumentsAction,
            )
        } else {
            // Feature off: null, so the second section starts with the next visible row.
            null
        }
    }

    /**
     * Same B2B gate as the payment row: only non-B2B users see favourites.
     */
    private fun createFavoriteItem(profile: Profile): ListItemComposeUiData? {
        return if (profile.userData.isB2b.not()) {
            ListItemComposeUiData(
                style = Main(backgroundColor = ColorParams(R.color.b)),
                leftConfiguration = LeftConfiguration(
                    title = resourceManager.getString(R.string.m).replaceFirstChar { it.uppercaseChar() },
                ),
                iconStart = ComponentIcon.Image.Drawable(
                    resId = ru.belnolor.resources.R.drawable.o,
                ),
                uiAction = SettingsScreenAction.FavoriteAction,
            )
        } else {
            null
        }
    }

    /**
     * Needs two things: a non-B2B user and a non-null insurance title. If either insurances or its
     * title is null, the safe calls give null and the row is hidden.
     */
    private fun createInsuranceItem(profile: Profile): ListItemComposeUiData? {
        return if (profile.userData.isB2b.not()) {
            // The insurance's own title becomes the row title instead of a resource string,
            // capitalised like the others.
            profile.userData.insurances?.title?.let { insuranceName ->
                ListItemComposeUiData(
                    style = Main(
                        backgroundColor = ColorParams(R.color.b),
                    ),
                    leftConfiguration = LeftConfiguration(
                        title = insuranceName.replaceFirstChar { it.uppercaseChar() },
                    ),
                    iconStart = ComponentIcon.Image.Drawable(
                        resId = ru.belnolor.resources.R.drawable.j,
                    ),
                    uiAction = SettingsScreenAction.InsuranceAction,
                )
            }
        } else {
            // B2B: no insurance row, whatever insurance data the profile holds.
            null
        }
    }

    /**
     * Always shown, with no condition and no right-hand control.
     */
    private fun createNotificationsItem(): ListItemComposeUiData {
        return ListItemComposeUiData(
            style = Main(backgroundColor = ColorParams(R.color.b)),
            leftConfiguration = LeftConfiguration(
                title = resourceManager.getString(R.string.q).replaceFirstChar { it.uppercaseChar() },
            ),
            iconStart = ComponentIcon.Image.Drawable(
                resId = ru.belnolor.resources.R.drawable.c,
            ),
            uiAction = SettingsScreenAction.NotificationsAction,
        )
    }

    /**
     * The switch drives it. The action carries the current
     * saveInspectionPhotos value, not the toggled one.
     */
    private fun createSavePhotosItem(
        saveInspectionPhotos: Boolean,
    ): ListItemComposeUiData {
        // The only icon in this mapper with an explicit tintColor, and it uses a design-system
        // colour.
        return ListItemComposeUiData(
            style = Main(
                backgroundColor = ColorParams(R.color.b),
            ),
            leftConfiguration = LeftConfiguration(
                title = resourceManager.getString(R.string.n).replaceFirstChar { it.uppercaseChar() },
            ),
            iconStart = ComponentIcon.Image.Drawable(
                resId = ru.belnolor.resources.R.drawable.h,
                tintColor = ColorParams(DesignSystemR.color.g),
            ),
            rightConfiguration = RightConfiguration.Switch(
                ToggleControlData(
                    isChecked = saveInspectionPhotos,
                ),
            ),
            uiAction = SettingsScreenAction.SavePhotoAction(
                isSavePhoto = saveInspectionPhotos,
            ),
        )
    }

    private fun createLanguageItem(): ListItemComposeUiData {
        // Asked for on every call. The display name goes into the right-hand TextIcon, so the row
        // shows the language that was active when the sections were built.
        val languageName = languageChooserUiDataMapper.getLanguageName(languageProvider.getCurrentLanguage())
        return ListItemComposeUiData(
            style = Main(
                backgroundColor = ColorParams(R.color.b),
            ),
            leftConfiguration = LeftConfiguration(
                title = resourceManager.getString(R.string.o).replaceFirstChar { it.uppercaseChar() },
            ),
            iconStart = ComponentIcon.Image.Drawable(
                resId = ru.belnolor.resources.R.drawable.i,
            ),
            rightConfiguration = RightConfiguration.TextIcon(
                title = languageName,
            ),
            uiAction = SettingsScreenAction.LanguageAction,
        )
    }

    /**
     * No style is passed, so the row takes ListItemComposeUiData's default style. It has no icon,
     * unlike the rows in the first two sections.
     */
    private fun createLogoutItem(): ListItemComposeUiData {
        return ListItemComposeUiData(
            leftConfiguration = LeftConfiguration(
                title = resourceManager.getString(R.string.p).replaceFirstChar { it.uppercaseChar() },
            ),
            uiAction = SettingsScreenAction.LogoutAction,
        )
    }

    /**
     * Only titleColor is set, to colour a, the same colour the unconfirmed email row uses. There
     * is no background or icon.
     */
    private fun createDeleteAccountItem(): ListItemComposeUiData {
        return ListItemComposeUiData(
            style = Main(
                titleColor = ColorParams(R.color.a),
            ),
            leftConfiguration = LeftConfiguration(
                title = resourceManager.getString(R.string.j).replaceFirstChar { it.uppercaseChar() },
            ),
            uiAction = SettingsScreenAction.DeleteAccountAction,
        )
    }

    private companion object
}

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
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.replaceIgnoreCase
import ru.belnolor.design_system.R as DesignSystemR

/**
 * Turns profile, card and preference state into settings list items. Most titles only get their
 * first character upper-cased; the rest of the string is kept as is, and an empty string stays
 * empty.
 */
class SettingsUiDataMapper(
    private val resourceManager: ResourceManager,
    private val languageProvider: LanguageProvider,
    private val languageChooserUiDataMapper: LanguageChooserUiDataMapper,
) {
    /**
     * Always returns three sections in this fixed order. listOfNotNull drops items whose builder
     * returned null: payment, favorites and insurance for B2B users, and documents when
     * notifications are disabled. No section can end up empty: the first always has profile and
     * email, the second notifications, photos and language, the third logout and delete.
     */
    fun createSections(
        profile: Profile,
        bankCard: BankCard?,
        saveInspectionPhotos: Boolean,
        email: UserData.Email,
    ): List<List<ListItemComposeUiData>> {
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
     * yText is left to the createDialogItems default here, unlike the delete-account dialog.
     */
    fun createLogoutDialog(): List<DialogData> {
        return DialogData.createDialogItems(
            title = resourceManager.getString(R.string.h),
            subtitle = resourceManager.getString(R.string.g),
        )
    }

    fun createDeleteAccountDialog(): List<DialogData> {
        return DialogData.createDialogItems(
            title = resourceManager.getString(R.string.e),
            subtitle = resourceManager.getString(R.string.d),
            yText = resourceManager.getString(R.string.c),
        )
    }

    /**
     * Has no action and no isClickable, unlike the other first-section items. The subtitle is the
     * username formatted as a phone number.
     */
    private fun createProfileItem(profile: Profile) = ListItemComposeUiData(
        main = Main(
            backgroundColor = ColorParams(R.color.b),
        ),
        leftConfiguration = LeftConfiguration(
            title = resourceManager.getString(ru.belnolor.resources.R.string.P)
                .replaceFirstChar { it.uppercaseChar() },
            subtitle = LeftConfiguration.Subtitle(
                value = profile.userData.username.formatPhoneNumber(),
            ),
        ),
        leftComponentIcon = ComponentIcon.Image.Drawable(
            drawableId = ru.belnolor.resources.R.drawable.m,
        ),
    )

    /**
     * Both branches stay clickable with EmailAction. Only a confirmed email shows its address and
     * a capitalised title. An unconfirmed one shows a prompt string in colour a and keeps the
     * title as stored.
     */
    private fun createEmailItem(email: UserData.Email): ListItemComposeUiData {
        return if (email.isConfirmed) {
            ListItemComposeUiData(
                main = Main(
                    backgroundColor = ColorParams(R.color.b),
                ),
                leftConfiguration = LeftConfiguration(
                    title = resourceManager.getString(R.string.l).replaceFirstChar { it.uppercaseChar() },
                    subtitle = LeftConfiguration.Subtitle(value = email.value),
                ),
                leftComponentIcon = ComponentIcon.Image.Drawable(
                    drawableId = ru.belnolor.resources.R.drawable.l,
                ),
                isClickable = true,
                action = SettingsScreenAction.EmailAction,
            )
        } else {
            ListItemComposeUiData(
                main = Main(
                    textColor = ColorParams(R.color.a),
                    backgroundColor = ColorParams(R.color.b),
                ),
                leftConfiguration = LeftConfiguration(
                    title = resourceManager.getString(R.string.l),
                    subtitle = LeftConfiguration.Subtitle(value = resourceManager.getString(R.string.t)),
                ),
                leftComponentIcon = ComponentIcon.Image.Drawable(
                    drawableId = ru.belnolor.resources.R.drawable.l,
                ),
                isClickable = true,
                action = SettingsScreenAction.EmailAction,
            )
        }
    }

    private fun createPaymentItem(profile: Profile, bankCard: BankCard?): ListItemComposeUiData? {
        // Returns null for B2B users, so the first section loses this row.
        return if (profile.userData.isB2b.not()) {
            ListItemComposeUiData(
                main = Main(
                    backgroundColor = ColorParams(R.color.b),
                ),
                leftConfiguration = LeftConfiguration(
                    title = resourceManager.getString(R.string.r).replaceFirstChar { it.uppercaseChar() },
                    subtitle = LeftConfiguration.Subtitle(
                        value = bankCard?.number
                            ?.takeLast(8)
                            ?.replaceIgnoreCase() ?: resourceManager.getString(R.string.s),
                        url = ComponentIcon.Image.Url(
                            url = bankCard?.url.orEmpty(),
                        ),
                    ),
                ),
                leftComponentIcon = ComponentIcon.Image.Drawable(
                    drawableId = ru.belnolor.resources.R.drawable.k,
                ),
                isClickable = true,
                action = SettingsScreenAction.PaymentAction,
            )
        } else {
            null
        }
    }

    private fun createDocumentsItem(profile: Profile): ListItemComposeUiData? {
        // The whole row is gated on notifications.enabled, not on the document counter.
        return if (profile.notifications.enabled) {
            ListItemComposeUiData(
                main = Main(backgroundColor = ColorParams(R.color.b)),
                leftConfiguration = LeftConfiguration(
                    title = resourceManager.getString(R.string.k).replaceFirstChar { it.uppercaseChar() },
                    rightComponentText = profile.userData.settings.counter
                        .takeIf { it != 0 }
                        ?.let { BadgeNotificationData(count = it) },
                ),
                leftComponentIcon = ComponentIcon.Image.Drawable(
                    drawableId = ru.belnolor.resources.R.drawable.g,
                ),
                isClickable = true,
                action = SettingsScreenAction.DocumentsAction,
            )
        } else {
            null
        }
    }

    private fun createFavoriteItem(profile: Profile): ListItemComposeUiData? {
        // Same B2B rule as the payment row.
        return if (profile.userData.isB2b.not()) {
            ListItemComposeUiData(
                main = Main(backgroundColor = ColorParams(R.color.b)),
                leftConfiguration = LeftConfiguration(
                    title = resourceManager.getString(R.string.m).replaceFirstChar { it.uppercaseChar() },
                ),
                leftComponentIcon = ComponentIcon.Image.Drawable(
                    drawableId = ru.belnolor.resources.R.drawable.o,
                ),
                isClickable = true,
                action = SettingsScreenAction.FavoriteAction,
            )
        } else {
            null
        }
    }

    private fun createInsuranceItem(profile: Profile): ListItemComposeUiData? {
        // Shown only for non-B2B users who also have an insurance name. The title is that name
        // itself, not a string resource.
        return if (profile.userData.isB2b.not()) {
            profile.userData.insurances?.name?.let { insuranceName ->
                ListItemComposeUiData(
                    main = Main(
                        backgroundColor = ColorParams(R.color.b),
                    ),
                    leftConfiguration = LeftConfiguration(
                        title = insuranceName.replaceFirstChar { it.uppercaseChar() },
                    ),
                    leftComponentIcon = ComponentIcon.Image.Drawable(
                        drawableId = ru.belnolor.resources.R.drawable.j,
                    ),
                    isClickable = true,
                    action = SettingsScreenAction.InsuranceAction,
                )
            }
        } else {
            null
        }
    }

    private fun createNotificationsItem(): ListItemComposeUiData {
        return ListItemComposeUiData(
            main = Main(backgroundColor = ColorParams(R.color.b)),
            leftConfiguration = LeftConfiguration(
                title = resourceManager.getString(R.string.q).replaceFirstChar { it.uppercaseChar() },
            ),
            leftComponentIcon = ComponentIcon.Image.Drawable(
                drawableId = ru.belnolor.resources.R.drawable.c,
            ),
            isClickable = true,
            action = SettingsScreenAction.NotificationsAction,
        )
    }

    /**
     * Not marked isClickable; the switch drives it. The action carries the current
     * saveInspectionPhotos value, not the toggled one.
     */
    private fun createSavePhotosItem(
        saveInspectionPhotos: Boolean,
    ): ListItemComposeUiData {
        return ListItemComposeUiData(
            main = Main(
                backgroundColor = ColorParams(R.color.b),
            ),
            leftConfiguration = LeftConfiguration(
                title = resourceManager.getString(R.string.n).replaceFirstChar { it.uppercaseChar() },
            ),
            leftComponentIcon = ComponentIcon.Image.Drawable(
                drawableId = ru.belnolor.resources.R.drawable.h,
                tintColor = ColorParams(DesignSystemR.color.g),
            ),
            rightConfiguration = RightConfiguration.Switch(
                ToggleControlData(
                    isChecked = saveInspectionPhotos,
                ),
            ),
            action = SettingsScreenAction.SavePhotoAction(
                isSavePhoto = saveInspectionPhotos,
            ),
        )
    }

    private fun createLanguageItem(): ListItemComposeUiData {
        // Read from languageProvider on every call, so rebuilding the sections picks up a language
        // change.
        val languageName = languageChooserUiDataMapper.getLanguageName(languageProvider.currentLanguage)
        return ListItemComposeUiData(
            main = Main(
                backgroundColor = ColorParams(R.color.b),
            ),
            leftConfiguration = LeftConfiguration(
                title = resourceManager.getString(R.string.o).replaceFirstChar { it.uppercaseChar() },
            ),
            leftComponentIcon = ComponentIcon.Image.Drawable(
                drawableId = ru.belnolor.resources.R.drawable.i,
            ),
            rightConfiguration = RightConfiguration.TextIcon(
                text = languageName,
            ),
            isClickable = true,
            action = SettingsScreenAction.LanguageAction,
        )
    }

    /**
     * Uses the default Main styling, so it has no background colour and no icon.
     */
    private fun createLogoutItem(): ListItemComposeUiData {
        return ListItemComposeUiData(
            leftConfiguration = LeftConfiguration(
                title = resourceManager.getString(R.string.p).replaceFirstChar { it.uppercaseChar() },
            ),
            isClickable = true,
            action = SettingsScreenAction.LogoutAction,
        )
    }

    /**
     * The title takes colour a, the same colour the unconfirmed email row uses for its text.
     */
    private fun createDeleteAccountItem(): ListItemComposeUiData {
        return ListItemComposeUiData(
            main = Main(
                titleColor = ColorParams(R.color.a),
            ),
            leftConfiguration = LeftConfiguration(
                title = resourceManager.getString(R.string.j).replaceFirstChar { it.uppercaseChar() },
            ),
            isClickable = true,
            action = SettingsScreenAction.DeleteAccountAction,
        )
    }

    private companion object
}

/*
 * Turns debug-screen state into list and dialog models made of UI-kit list items and dividers,
 * reading every text and color through ResourceManager. createDebugList builds the main rows, each
 * tagged with a DebugField id that doubles as its click payload, so a click handler can tell rows
 * apart by id alone. createCertificatesDialog builds a picker whose first row carries
 * ID_CHOOSE_SSL_FILE while each certificate row, built by createCertificateItem, carries its
 * SslCertificateSource as payload. getErrorMessage only reads the state. The file-private
 * constants at the end alias DebugField for shorter ids inside the class.
 */
package ru.belnolor.debug.presentation.mapper

import android.content.res.ColorStateList
import java.net.URI
import ru.belnolor.components.data.ui.ThinDividerUiData
import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.data.ui.list_item.BaseListItemUiData
import ru.belnolor.components.data.ui.list_item.ListIcon
import ru.belnolor.components.data.ui.list_item.ListText
import ru.belnolor.components.data.ui.list_item.OldListItemUiData
import ru.belnolor.components.view.base.Sizes
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.debug.R
import ru.belnolor.debug.domain.entity.DebugState
import ru.belnolor.debug.presentation.data.DebugField
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.ssl.domain.entity.SslCertificateSource
import ru.belnolor.util.android.data.CharSequenceString
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

/**
 * Keeps no state besides resourceManager, so each call builds a new list from its arguments and
 * the methods need no call order.
 */
internal class DebugUiDataMapper(
    private val resourceManager: ResourceManager
) {

    /**
     * Returns an empty string for any non-error state; for an error, a null or blank message (for
     * example "  ") becomes null via ifBlank, and the elvis then falls back to R.string.g, so an
     * Error state never yields an empty text.
     */
    fun getErrorMessage(state: DebugState): String {
        return if (state is DebugState.Error) {
            state.error.message.orEmpty().ifBlank {
                null
            } ?: resourceManager.getString(R.string.g)
        } else {
            ""
        }
    }

    /**
     * Item order is the choose-file row, one divider, then the certificates with a divider between
     * neighbours only; three certificates give 1 + 1 + 3 + 2 = 7 items, and an empty list gives
     * just the choose-file row and its divider.
     */
    fun createCertificatesDialog(
        certificates: List<SslCertificateSource>,
        activeSource: SslCertificateSource?
    ): TitledDialogUiData {
        // The dialog title reuses R.string.k, the same string as the SSL row title in
        // createDebugList.
        val toolbarUiData = ToolbarUiData(
            title = resourceManager.getString(R.string.k).toCharSequenceString()
        )

        return TitledDialogUiData(
            toolbar = toolbarUiData,
            divider = false,
            items = buildMutableList {
                // Choose file option
                addItem {
                    // shouldDismiss closes the dialog on tap; the payload holds the
                    // ID_CHOOSE_SSL_FILE id instead of a certificate source, which separates this
                    // row from certificate rows in the click handler.
                    OldListItemUiData(
                        id = ID_CHOOSE_SSL_FILE,
                        baseData = BaseListItemUiData(
                            title = ListText(
                                resourceManager
                                    .getString(R.string.d)
                                    .toCharSequenceString()
                            ),
                            paddingStart = Spaces.space20,
                            paddingEnd = Spaces.space20
                        ),
                        clickData = ClickData(
                            payload = ClickData(ID_CHOOSE_SSL_FILE),
                            shouldDismiss = true
                        )
                    )
                }

                addItem {
                    ThinDividerUiData()
                }

                // Certificate list
                certificates.forEachIndexed { index, certificate ->
                    addItem {
                        createCertificateItem(certificate, activeSource)
                    }

                    // Skipping the divider after lastIndex keeps the list from ending on a
                    // divider.
                    if (index != certificates.lastIndex) {
                        addItem {
                            ThinDividerUiData()
                        }
                    }
                }
            }
        )
    }

    /**
     * Produces six rows joined by five inset dividers, eleven items in all: endpoint, SSL, feature
     * toggle, pushes, Mindbox uuid, demo modules; each row's click payload is its own id.
     */
    fun createDebugList(
        apiEndpoint: String,
        sslCertName: String?,
        mindboxUUID: String?
    ) = buildMutableList {

        // Endpoint
        addItem {
            OldListItemUiData(
                id = ID_ENDPOINT,
                baseData = BaseListItemUiData(
                    title = ListText(
                        resourceManager
                            .getString(R.string.c)
                            .toCharSequenceString()
                    ),
                    paddingStart = Spaces.space20,
                    paddingEnd = Spaces.space20
                ),
                param = OldListItemUiData.ListParam(
                    subTitle = ListText(
                        URI
                            .create(apiEndpoint)
                            .host
                            .toCharSequenceString()
                    ),
                    icon = ListIcon(
                        Icon.Drawable(
                            resId = R.drawable.b,
                            width = Sizes.dp16,
                            height = Sizes.dp16
                        )
                    )
                ),
                clickData = ClickData(ID_ENDPOINT)
            )
        }

        addItem {
            // Unlike the plain dividers in the certificate dialog, these take Spaces.space20, the
            // same value as the rows' start and end padding.
            ThinDividerUiData(Spaces.space20)
        }

        // SSL certificate
        addItem {
            OldListItemUiData(
                id = ID_SSL,
                baseData = BaseListItemUiData(
                    title = ListText(
                        resourceManager
                            .getString(R.string.k)
                            .toCharSequenceString()
                    ),
                    paddingStart = Spaces.space20,
                    paddingEnd = Spaces.space20
                ),
                param = OldListItemUiData.ListParam(
                    subTitle = ListText(
                        sslCertName?.toCharSequenceString()
                            ?: resourceManager.getString(R.string.m).toCharSequenceString()
                    ),
                    icon = ListIcon(
                        Icon.Drawable(
                            resId = R.drawable.b,
                            width = Sizes.dp16,
                            height = Sizes.dp16
                        )
                    )
                ),
                clickData = ClickData(ID_SSL)
            )
        }

        addItem {
            ThinDividerUiData(Spaces.space20)
        }

        // Feature toggle
        addItem {
            OldListItemUiData(
                id = ID_FEATURE_TOGGLE,
                baseData = BaseListItemUiData(
                    title = ListText(
                        resourceManager
                            .getString(R.string.h)
                            .toCharSequenceString()
                    ),
                    paddingStart = Spaces.space20,
                    paddingEnd = Spaces.space20
                ),
                param = OldListItemUiData.ListParam(
                    icon = ListIcon(
                        Icon.Drawable(
                            resId = R.drawable.b,
                            width = Sizes.dp16,
                            height = Sizes.dp16
                        )
                    )
                ),
                clickData = ClickData(ID_FEATURE_TOGGLE)
            )
        }

        addItem {
            ThinDividerUiData(Spaces.space20)
        }

        // Pushes
        addItem {
            // Built without ListParam, so this row shows no subtitle and no trailing icon, unlike
            // the endpoint, SSL, feature toggle and demo rows.
            OldListItemUiData(
                id = ID_PUSHES,
                baseData = BaseListItemUiData(
                    title = ListText(
                        CharSequenceString(resourceManager.getString(R.string.f))
                    ),
                    paddingStart = Spaces.space20,
                    paddingEnd = Spaces.space20
                ),
                clickData = ClickData(ID_PUSHES)
            )
        }

        addItem {
            ThinDividerUiData(Spaces.space20)
        }

        // Mindbox uuid
        addItem {
            // The uuid subtitle lives in baseData rather than ListParam and no icon is set; a null
            // mindboxUUID is passed straight to toCharSequenceString.
            OldListItemUiData(
                id = ID_MINDBOX_UUID,
                baseData = BaseListItemUiData(
                    title = ListText(
                        CharSequenceString(resourceManager.getString(R.string.i))
                    ),
                    subTitle = ListText(
                        mindboxUUID.toCharSequenceString()
                    ),
                    paddingStart = Spaces.space20,
                    paddingEnd = Spaces.space20
                ),
                clickData = ClickData(ID_MINDBOX_UUID)
            )
        }

        addItem {
            ThinDividerUiData(Spaces.space20)
        }

        // Demo modules
        addItem {
            OldListItemUiData(
                id = ID_DEMO_MODULES,
                baseData = BaseListItemUiData(
                    title = ListText(
                        CharSequenceString(resourceManager.getString(R.string.b))
                    ),
                    paddingStart = Spaces.space20,
                    paddingEnd = Spaces.space20
                ),
                param = OldListItemUiData.ListParam(
                    icon = ListIcon(
                        Icon.Drawable(
                            resId = R.drawable.b,
                            width = Sizes.dp16,
                            height = Sizes.dp16
                        )
                    )
                ),
                clickData = ClickData(ID_DEMO_MODULES)
            )
        }
    }

    /**
     * File sources get the fixed R.string.l title with their displayName as subtitle; other
     * sources are titled by displayName, or R.string.m when it is null, with an empty subtitle.
     */
    private fun createCertificateItem(
        source: SslCertificateSource,
        activeSource: SslCertificateSource?
    ): UiData {
        val id = source.id

        val title = when (source) {
            is SslCertificateSource.File -> {
                resourceManager.getString(R.string.l)
            }

            else -> {
                source.displayName ?: resourceManager.getString(R.string.m)
            }
        }

        val subtitle = when (source) {
            is SslCertificateSource.File -> source.displayName
            else -> null
        }

        // Matching is by id, not by object identity, so a source rebuilt with the same id still
        // shows as active.
        val isActive = activeSource?.id == source.id

        // The row id is the source id, and the click payload is the source itself, so the handler
        // receives the chosen SslCertificateSource directly and the dialog dismisses on tap.
        return OldListItemUiData(
            id = id,
            baseData = BaseListItemUiData(
                title = ListText(title.toCharSequenceString()),
                subTitle = ListText(subtitle?.toCharSequenceString() ?: CharSequenceString()),
                paddingStart = Spaces.space20,
                paddingEnd = Spaces.space20
            ),
            param = OldListItemUiData.ListParam(
                icon = ListIcon(
                    icon = if (isActive) {
                        // Only the active source gets this 24 dp icon, tinted by the
                        // ColorStateList below.
                        Icon.Drawable(
                            resId = R.drawable.a,
                            width = Sizes.dp24,
                            height = Sizes.dp24,
                        )
                    } else {
                        // Inactive rows get a null icon while the tint color is still set.
                        null
                    },
                    color = ColorStateList.valueOf(
                        resourceManager.getColor(R.color.a)
                    )
                )
            ),
            clickData = ClickData(
                payload = source,
                shouldDismiss = true
            )
        )
    }

}

/**
 * These file-private aliases let the class use bare ids, and being private they do not clash with
 * top-level names in other files of the package.
 */
private const val ID_ENDPOINT = DebugField.ID_ENDPOINT
private const val ID_DEMO_MODULES = DebugField.ID_DEMO_MODULES
private const val ID_SSL = DebugField.ID_SSL
private const val ID_FEATURE_TOGGLE = DebugField.ID_FEATURE_TOGGLE
private const val ID_PUSHES = DebugField.ID_PUSHES
private const val ID_MINDBOX_UUID = DebugField.ID_MINDBOX_UUID
private const val ID_CHOOSE_SSL_FILE = DebugField.ID_CHOOSE_SSL_FILE

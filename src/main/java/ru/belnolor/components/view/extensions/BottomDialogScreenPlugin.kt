/*
 * Extension functions that let a DialogScreenPlugin show permission-related dialogs. Each one asks
 * contextProvider for a Context and builds dialog data from string resources. It then passes that
 * data, a click handler and dismiss settings to showDialog or showItems. Click handlers pass the
 * clicked item's id to handleActionId or handleSecondaryActionId, whose blocks open settings
 * screens or run the caller's callbacks. Nothing is shown when the provider returns null.
 */
package ru.belnolor.components.view.extensions

import android.content.Context
import ru.belnolor.components.R
import ru.belnolor.components.data.handleActionId
import ru.belnolor.components.data.handleSecondaryActionId
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.view.base.DialogData
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.extensions.openAppSettings
import ru.belnolor.util.android.extensions.openLocationSettings
import ru.belnolor.util.android.utils.recycler.ClickData

/**
 * Shows a titled, cancelable dialog whose primary action opens the app's settings screen;
 * dismissAction is forwarded unchanged.
 */
fun DialogScreenPlugin.showPrimaryDialog(
    dismissAction: ((ClickData?) -> Unit)? = null,
    contextProvider: () -> Context?
) {
    contextProvider()?.let { context ->
        showDialog(
            data = DialogData.createTitledDialog(
                title = context.getString(R.string.permission_title_allow_services),
                subTitle = context.getString(R.string.call_back_go_to_settings)
            ),
            clickAction = {
                it.id.handleActionId {
                    context.openAppSettings()
                }
            },
            cancelable = true,
            dismissAction = dismissAction
        )
    }
}

/**
 * Same shape as showPrimaryDialog, but the dialog is not cancelable and its primary action opens
 * location settings; dismissAction has no default, so callers must pass it, possibly as null.
 */
fun DialogScreenPlugin.showSecondaryDialog(
    dismissAction: ((ClickData?) -> Unit)?,
    contextProvider: () -> Context?
) {
    contextProvider()?.let { context ->
        showDialog(
            data = DialogData.createTitledDialog(
                title = context.getString(R.string.caption_deny_nearby_tracking),
                subTitle = context.getString(R.string.call_back_go_to_settings)
            ),
            clickAction = { clickData ->
                clickData.id.handleActionId {
                    // The plugin's own context is used here, not the provided one
                    getContext()?.openLocationSettings()
                }
            },
            cancelable = false,
            dismissAction = dismissAction
        )
    }
}

/**
 * Shows a list dialog built in this order: a space, a sequence block, body text, spaced text and,
 * only when declineAction is non-null, an action item, so a caller without declineAction gets no
 * do-not-ask-again row.
 */
fun DialogScreenPlugin.showListDialog(
    contextProvider: () -> Context?,
    acceptAction: (() -> Unit)? = null,
    declineAction: (() -> Unit)? = null,
    dismissAction: (() -> Unit)? = null
) {
    contextProvider()?.let { context ->
        showItems(
            data = buildMutableList {
                addItem { DialogData.createDefaultSpace() }

                addItems {
                    DialogData.createSequenceBlockList(
                        text = context.getString(R.string.back_history_body)
                    )
                }

                addItems {
                    DialogData.createTextList(
                        text = context.getString(R.string.carsharing_disable_body)
                    )
                }

                addItems {
                    DialogData.createSpacedTextList(
                        text = context.getString(R.string.call_back_go_to_settings)
                    )
                }

                declineAction?.let {
                    addItems {
                        DialogData.createActionList(
                            text = context.getString(R.string.do_not_ask_me_again)
                        )
                    }
                }
            },
            clickAction = { clickData ->
                clickData.id.handleActionId {
                    context.openAppSettings()
                    acceptAction?.invoke()
                }

                clickData.id.handleSecondaryActionId {
                    declineAction?.invoke()
                }
            },
            cancelable = true,
            dismissAction = { clickData ->
                clickData ?: dismissAction?.invoke()
            }
        )
    }
}

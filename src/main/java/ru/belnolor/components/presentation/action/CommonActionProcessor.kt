/*
 * Routes server-driven UI block actions and list click payloads to deeplinks, screens, the
 * browser, stories, dialogs, share sheets and the clipboard, using the topmost created activity.
 * processAction sends analytics for any non-null action other than Ok, then branches on the action
 * type, and most branches run only when that activity is a ComponentActivity. The Story, Hint,
 * SystemShare and Copy branches create a screen plugin of the needed type the first time it is
 * needed for an activity, keep it in pluginsByActivity under the activity's hash code, reuse it
 * later and register it as a lifecycle observer. The destroyed-activity listener set in init
 * detaches those observers and empties the list. processClick and isProcessable treat "copy" as a
 * direct clipboard case before falling back to action handling.
 */
package ru.belnolor.components.presentation.action

import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import ru.belnolor.analytics_events_api.data.interactor.CommonAnalyticsSender
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.entity.UiBlockAction.Copy
import ru.belnolor.common.domain.entity.UiBlockAction.Deeplink
import ru.belnolor.common.domain.entity.UiBlockAction.Details
import ru.belnolor.common.domain.entity.UiBlockAction.Hint
import ru.belnolor.common.domain.entity.UiBlockAction.Ok
import ru.belnolor.common.domain.entity.UiBlockAction.RatingGoal
import ru.belnolor.common.domain.entity.UiBlockAction.Story
import ru.belnolor.common.domain.entity.UiBlockAction.SystemShare
import ru.belnolor.common.domain.entity.UiBlockAction.UrlApp
import ru.belnolor.common.domain.entity.UiBlockAction.UrlBrowser
import ru.belnolor.common.domain.entity.delikit_optimized.ControlUiBlockAction.Tap
import ru.belnolor.components.compose.SDUIAction
import ru.belnolor.components.data.doIfRetry
import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.navigation.actions.DetailsFromActionsStarter
import ru.belnolor.components.navigation.actions.RatingInfoFromActionsStarter
import ru.belnolor.components.navigation.actions.StoriesFromActionsStarter
import ru.belnolor.components.navigation.actions.WebViewerFromActionsStarter
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.plugins.ShareScreenPlugin
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.components.presentation.mapper.HintUiDataMapper
import ru.belnolor.components.presentation.mapper.ToastNotificationUiMapper
import ru.belnolor.components.presentation.mapper.ToolbarUiDataMapper
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.deli_webview.domain.entity.DeliWebViewContent
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotification
import ru.belnolor.design_system.plugins.ToastNotificationScreenPlugin
import ru.belnolor.details.navigation.DetailsStartParams
import ru.belnolor.rating.navigation.params.RatingInfoStartParams
import ru.belnolor.stories.domain.interactor.StoriesInteractor
import ru.belnolor.stories.domain.presentation.StoriesCallbackData
import ru.belnolor.util.android.domain.ActivityManager
import ru.belnolor.util.android.extensions.openLink
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.web_viewer_api.navigation.params.DeliWebViewStartParams

class CommonActionProcessor(
    private val activityManager: ActivityManager,
    private val commonAnalyticsSender: CommonAnalyticsSender,
    private val deeplinkRouter: DeeplinkRouter,
    private val detailsStarter: DetailsFromActionsStarter,
    private val webViewerStarter: WebViewerFromActionsStarter,
    private val storiesStarter: StoriesFromActionsStarter,
    private val ratingInfoStarter: RatingInfoFromActionsStarter,
    private val inAppStoriesInteractor: StoriesInteractor,
    private val resourceManager: ResourceManager,
    private val hintUiDataMapper: HintUiDataMapper,
    private val toolbarUiDataMapper: ToolbarUiDataMapper,
    private val toastNotificationUiMapper: ToastNotificationUiMapper,
    private val errorUiMapper: ErrorUiMapper
) {
    // Screen plugins attached to each activity, keyed by the activity's hash code
    private val pluginsByActivity = mutableMapOf<Int, MutableList<ScreenPlugin>>()

    /**
     * The listener is registered once per processor so that plugins never keep observing a
     * destroyed activity. Only ComponentActivity has a lifecycle to detach from, so other
     * activities are ignored.
     */
    init {
        activityManager.setDestroyedListener {
            if (it is ComponentActivity) {
                removePlugins(it)
            }
        }
    }

    /**
     * The map entry stays behind as an empty list, so a later action on an activity with the same
     * hash code sees no plugins and creates fresh ones.
     */
    private fun removePlugins(activity: ComponentActivity) {
        val hashCode = activity.hashCode()
        // Observers must be removed before clear(), because clearing first would lose the
        // references needed to detach them.
        pluginsByActivity[hashCode]?.forEach { plugin ->
            activity.lifecycle.removeObserver(plugin)
        }
        pluginsByActivity[hashCode]?.clear()
    }

    /**
     * Each factory captures the activity in a lambda, so the plugin works against that same
     * activity for as long as it lives.
     */
    private fun createDialogPlugin(ctx: ComponentActivity): DialogScreenPlugin {
        return DialogScreenPlugin({ ctx }, DialogStyle.Titled)
    }

    private fun createErrorPlugin(ctx: ComponentActivity): ErrorScreenPlugin {
        // Sheet style matches the forStyle passed to errorUiMapper in the Story branch, so the
        // mapped error fits the sheet that shows it.
        return ErrorScreenPlugin(style = DialogStyle.Sheet) { ctx }
    }

    private fun createSharePlugin(ctx: ComponentActivity): ShareScreenPlugin {
        return ShareScreenPlugin { ctx }
    }

    private fun createToastPlugin(ctx: ComponentActivity): ToastNotificationScreenPlugin {
        return ToastNotificationScreenPlugin { ToastNotification.Builder(ctx) }
    }

    /**
     * If there is no top created activity, or it is not a ComponentActivity, the block never runs
     * and the action is dropped without notice.
     */
    private fun withComponentActivity(block: (ComponentActivity) -> Unit) {
        (activityManager.getTopCreatedActivity() as? ComponentActivity)?.let { block(it) }
    }

    /**
     * Null and Ok return false. Any other action returns true, whether or not processAction has a
     * branch for its type.
     */
    private fun isActionable(uiBlockAction: UiBlockAction?): Boolean {
        return uiBlockAction != null && uiBlockAction !is Ok
    }

    /**
     * Analytics are sent before dispatch, so they go out even when no suitable activity exists and
     * nothing else happens.
     */
    fun processAction(action: UiBlockAction?) {
        if (action !is Ok && action != null) {
            action.data?.let {
                commonAnalyticsSender.sendAnalytics(it)
            }
        }

        when (action) {
            is Deeplink -> {
                // Deeplinks are the only routed case that does not need an activity.
                deeplinkRouter.routeUrl(action.deeplink)
            }

            is UrlApp -> withComponentActivity { activity ->
                webViewerStarter.start(
                    from = activity,
                    params = DeliWebViewStartParams(
                        title = action.title,
                        content = DeliWebViewContent.Url(action.url),
                        isHeaderHidden = action.isHeaderHidden,
                    )
                )
            }

            is UrlBrowser -> withComponentActivity {
                // UrlBrowser hands the URL to openLink on the activity, while UrlApp opens it
                // inside the in-app web viewer.
                it.openLink(action.url)
            }

            is Details -> withComponentActivity { activity ->
                val fragmentActivity = activity as? FragmentActivity ?: return@withComponentActivity
                detailsStarter.start(
                    from = fragmentActivity,
                    params = DetailsStartParams(action.navigationPayload)
                )
            }

            is RatingGoal -> withComponentActivity { activity ->
                ratingInfoStarter.start(
                    from = activity,
                    params = RatingInfoStartParams(
                        flow = RatingInfoStartParams.Flow.GoalInfo(
                            goalNavigationPayload = action.goal.field
                        )
                    )
                )
            }

            is Story -> withComponentActivity { activity ->
                inAppStoriesInteractor.applyTagsAndPlaceholders(action.tags, action.placeholders)
                // Tags and placeholders are applied before any story starts, so the stories screen
                // sees them.
                val plugins = pluginsByActivity[activity.hashCode()]
                val errorPlugin = plugins?.firstOrNull { it is ErrorScreenPlugin } as? ErrorScreenPlugin
                // The list must exist before the add below, because the safe call would otherwise
                // skip storing the new plugin and it would be created again on every story action.
                plugins ?: run {
                    pluginsByActivity[activity.hashCode()] = mutableListOf<ScreenPlugin>()
                }

                // An existing ErrorScreenPlugin for this activity is reused. Otherwise a new one
                // is stored and attached to the activity lifecycle.
                val plugin = errorPlugin
                    ?: createErrorPlugin(activity).also {
                        pluginsByActivity[activity.hashCode()]?.add(it)
                        activity.lifecycle.addObserver(it)
                    }

                // When a story fails, a retryable error sheet appears. A retry calls processAction
                // with the same action, which sends analytics again and reapplies tags and
                // placeholders.
                val callbackData = StoriesCallbackData(
                    onException = { t ->
                        plugin.showError(
                            uiError = errorUiMapper.mapError(
                                error = t,
                                isRetryable = true,
                                forStyle = DialogStyle.Sheet
                            ),
                            onActionClick = { actionId -> doIfRetry(actionId) { processAction(action) } }
                        )
                    }
                )

                // feed takes precedence over id: if feed is "main" and id is "x", only the feed
                // starts. If both are empty, nothing starts, but the tags are already applied and
                // the plugin already created.
                if (action.feed.isNotEmpty()) {
                    storiesStarter.startStories(activity, action.feed, true, callbackData)
                } else if (action.id.isNotEmpty()) {
                    storiesStarter.startStory(activity, action.id, callbackData)
                }
            }

            is Hint -> withComponentActivity { activity ->
                val plugins = pluginsByActivity[activity.hashCode()]
                // Here errorPlugin holds the activity's DialogScreenPlugin, and the same
                // create-and-register steps as in the Story branch follow.
                val errorPlugin = plugins?.firstOrNull { it is DialogScreenPlugin } as? DialogScreenPlugin
                plugins ?: run {
                    pluginsByActivity[activity.hashCode()] = mutableListOf<ScreenPlugin>()
                }
                val plugin = errorPlugin
                    ?: createDialogPlugin(activity).also {
                        pluginsByActivity[activity.hashCode()]?.add(it)
                        activity.lifecycle.addObserver(it)
                    }

                // The dialog's toolbar and divider come from the header of titledDetails, and its
                // items come from the blocks.
                plugin.showDialog(
                    TitledDialogUiData(
                        toolbar = toolbarUiDataMapper.map(action.titledDetails.header),
                        divider = action.titledDetails.header.divider,
                        items = hintUiDataMapper.toTitledUiData(action.titledDetails.blocks)
                    )
                )
            }

            is SystemShare -> withComponentActivity { activity ->
                val plugins = pluginsByActivity[activity.hashCode()]
                // The share plugin is reused per activity in the same way as the dialog plugin.
                val errorPlugin =
                    plugins?.firstOrNull { it is ShareScreenPlugin } as? ShareScreenPlugin
                plugins ?: run {
                    pluginsByActivity[activity.hashCode()] = mutableListOf<ScreenPlugin>()
                }
                val plugin = errorPlugin
                    ?: createSharePlugin(activity).also {
                        pluginsByActivity[activity.hashCode()]?.add(it)
                        activity.lifecycle.addObserver(it)
                    }

                // The share text goes to the plugin as received, with no mapping.
                plugin.share(action.text)
            }

            is Copy -> withComponentActivity { activity ->
                resourceManager.putToClipboard(action.value)

                // The clipboard is written before the toast plugin is resolved, so the value is
                // copied even though the confirmation comes afterwards.
                val plugins = pluginsByActivity[activity.hashCode()]
                val errorPlugin =
                    plugins?.firstOrNull { it is ToastNotificationScreenPlugin } as? ToastNotificationScreenPlugin
                plugins ?: run {
                    pluginsByActivity[activity.hashCode()] = mutableListOf<ScreenPlugin>()
                }
                val plugin = errorPlugin
                    ?: createToastPlugin(activity).also {
                        pluginsByActivity[activity.hashCode()]?.add(it)
                        activity.lifecycle.addObserver(it)
                    }

                // The notification is mapped for display, and null is passed as the second
                // argument of show.
                plugin.show(toastNotificationUiMapper.map(action.notification), null)
            }

            else -> {}
        }
    }

    /**
     * A click whose id is "copy" bypasses action handling. Its payload must then be a String,
     * because any other type makes the cast throw.
     */
    fun processClick(data: ClickData) {
        val payload = data.payload
        if (data.id == "copy") {
            resourceManager.putToClipboard(payload as String)
            return
        }
        // Only a Tap wrapper with a non-null inner action is dispatched from an SDUIAction. Any
        // other payload is cast to UiBlockAction, and a payload that is not one becomes null,
        // which processAction ignores without sending analytics.
        when (payload) {
            is SDUIAction -> {
                (payload.action as? Tap)?.action?.let {
                    processAction(it)
                }
            }
            else -> processAction(payload as? UiBlockAction)
        }
    }

    /**
     * Unlike processClick, this checks whether the payload itself equals "copy", not the click id.
     * Otherwise the result is the same test isActionable applies.
     */
    fun isProcessable(payload: Any?): Boolean {
        return payload == "copy" || isActionable(payload as? UiBlockAction)
    }
}

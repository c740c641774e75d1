/*
 * Builds the fixed action list for attaching photos and answers per-flow questions for the write
 * screen. A Collect flow takes its title and hint from the flow itself, has no subtitle and
 * accepts any input. A Send flow uses string resources for the title and hint, shows flow.name as
 * the subtitle and needs non-blank input. Each action row shares its id with its ClickData, and
 * the two public id getters let a caller match clicks on the photo actions against those ids.
 */
package ru.belnolor.helpdesk.presentation.write.mapper

import androidx.annotation.DrawableRes
import ru.belnolor.components.data.ui.DeliKitActionUiData
import ru.belnolor.components.data.ui.DelikitActionMintLegacyUiData
import ru.belnolor.components.data.ui.DelikitActionSmokyLegacyUiData
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.helpdesk.R
import ru.belnolor.helpdesk_api.navigation.params.HelpdeskWriteStartParams
import ru.belnolor.util.android.extensions.addLazy
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

class HelpdeskWriteUiDataMapper(private val resourceManager: ResourceManager) {

    /**
     * The order is fixed as spacer, make-photo, spacer, select-photo, spacer, cancel, spacer,
     * giving seven rows with every action framed by Spaces.space10 spacers.
     */
    fun createUiData(): List<UiData> = buildMutableList {
        addLazy { createFirstSpace() }
        addLazy { createMakePhotoAction() }
        addLazy { createSecondSpace() }
        addLazy { createSelectPhotoAction() }
        addLazy { createThirdSpace() }
        addLazy { createCancelAction() }
        addLazy { createFourthSpace() }
    }

    private fun createFirstSpace(): UiData = SpaceUiData(space = Spaces.space10)

    /**
     * The same constant is used as the row id and the click id, so a click on this row carries the
     * value returned by getMakePhotoId.
     */
    private fun createMakePhotoAction(): UiData =
        DelikitActionMintLegacyUiData(
            DeliKitActionUiData(
                id = MAKE_PHOTO,
                title = resourceManager.getString(R.string.b),
                clickData = ClickData(id = MAKE_PHOTO)
            )
        )

    private fun createSecondSpace(): UiData = SpaceUiData(space = Spaces.space10)

    private fun createSelectPhotoAction(): UiData =
        DelikitActionMintLegacyUiData(
            DeliKitActionUiData(
                id = SELECT_PHOTO,
                title = resourceManager.getString(R.string.c),
                clickData = ClickData(id = SELECT_PHOTO)
            )
        )

    private fun createThirdSpace(): UiData = SpaceUiData(space = Spaces.space10)

    /**
     * Cancel uses the smoky style while both photo actions use the mint style, and no getter
     * exposes the cancel id.
     */
    private fun createCancelAction(): UiData =
        DelikitActionSmokyLegacyUiData(
            DeliKitActionUiData(
                id = CANCEL,
                title = resourceManager.getString(R.string.a),
                clickData = ClickData(id = CANCEL)
            )
        )

    private fun createFourthSpace(): UiData = SpaceUiData(space = Spaces.space10)

    fun getMakePhotoId(): String = MAKE_PHOTO

    fun getSelectPhotoId(): String = SELECT_PHOTO

    /**
     * The drawable is picked by flow kind, with Collect and Send each mapped to their own icon.
     */
    @DrawableRes
    fun getFlowIcon(flow: HelpdeskWriteStartParams.Flow): Int = when (flow) {
        is HelpdeskWriteStartParams.Flow.Collect -> R.drawable.b
        is HelpdeskWriteStartParams.Flow.Send -> R.drawable.a
    }

    /**
     * Collect takes the title from flow.title; Send uses a fixed string resource.
     */
    fun getFlowTitle(flow: HelpdeskWriteStartParams.Flow): String = when (flow) {
        is HelpdeskWriteStartParams.Flow.Collect -> flow.title
        is HelpdeskWriteStartParams.Flow.Send -> resourceManager.getString(R.string.e)
    }

    /**
     * Collect yields an empty string rather than null, so the view state always holds a non-null
     * subtitle.
     */
    fun getFlowSubtitle(flow: HelpdeskWriteStartParams.Flow): String = when (flow) {
        is HelpdeskWriteStartParams.Flow.Collect -> ""
        is HelpdeskWriteStartParams.Flow.Send -> flow.name
    }

    /**
     * Collect accepts anything, even an empty string. Send needs at least one non-whitespace
     * character, so "  " fails and " a" passes.
     */
    fun isInputValid(flow: HelpdeskWriteStartParams.Flow, input: String): Boolean = when (flow) {
        is HelpdeskWriteStartParams.Flow.Collect -> true
        is HelpdeskWriteStartParams.Flow.Send -> input.isNotBlank()
    }

    /**
     * Collect takes the hint from flow.hint; Send uses a fixed string resource.
     */
    fun getFlowHint(flow: HelpdeskWriteStartParams.Flow): String = when (flow) {
        is HelpdeskWriteStartParams.Flow.Collect -> flow.hint
        is HelpdeskWriteStartParams.Flow.Send -> resourceManager.getString(R.string.d)
    }

    /**
     * These private ids are shared by the action rows, their click data and the two public
     * getters.
     */
    private companion object {
        const val MAKE_PHOTO = "make_photo"
        const val SELECT_PHOTO = "select_photo"
        const val CANCEL = "cancel"
    }

}

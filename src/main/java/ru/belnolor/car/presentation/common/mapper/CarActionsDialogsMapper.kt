/*
 * Builds lists of dialog items for car actions from string resources. Each public method creates a
 * fresh list through buildListOf and fills it by passing a builder lambda to addAllLazy. The
 * first, refuel and third dialogs take the items of a DialogData.createDialog result, while the
 * second uses createMessageDialog with two strings. Only resourceManager is read here, and every
 * call fetches the strings again, so nothing is kept between calls.
 */
package ru.belnolor.car.presentation.common.mapper

import ru.belnolor.car.R
import ru.belnolor.components.presentation.mapper.HintUiDataMapper
import ru.belnolor.components.presentation.mapper.ToolbarUiDataMapper
import ru.belnolor.components.view.base.DialogData
import ru.belnolor.rent.domain.entity.inner.RentRefuelInfo
import ru.belnolor.util.android.extensions.addAllLazy
import ru.belnolor.util.android.extensions.buildListOf
import ru.belnolor.util.domain.ResourceManager

class CarActionsDialogsMapper(
    private val resourceManager: ResourceManager,
    private val toolbarUiDataMapper: ToolbarUiDataMapper,
    private val hintUiDataMapper: HintUiDataMapper
) {
    fun firstDialogs() = buildListOf<Any> {
        appendFirstDialogs(it)
    }

    private fun appendFirstDialogs(list: MutableList<Any>) {
        list.addAllLazy {
            buildFirstDialogs()
        }
    }

    private fun buildFirstDialogs() =
        DialogData.createDialog(
            resourceManager.getString(R.string.s),
            resourceManager.getString(R.string.q),
            resourceManager.getString(R.string.r)
        ).items

    fun secondDialogs() = buildListOf<Any> {
        appendSecondDialogs(it)
    }

    private fun appendSecondDialogs(list: MutableList<Any>) {
        list.addAllLazy {
            buildSecondDialogs()
        }
    }

    private fun buildSecondDialogs() =
        DialogData.createMessageDialog(
            resourceManager.getString(R.string.v),
            resourceManager.getString(R.string.u)
        )

    /**
     * A null refuel is accepted. It ends up in the formatted branch of buildRefuelDialogs with an
     * empty value.
     */
    fun refuelDialogs(refuel: RentRefuelInfo?) = buildListOf<Any> {
        appendRefuelDialogs(refuel, it)
    }

    private fun appendRefuelDialogs(refuel: RentRefuelInfo?, list: MutableList<Any>) {
        list.addAllLazy {
            buildRefuelDialogs(refuel)
        }
    }

    // A non-blank text from the refuel info is used as is, otherwise the title is formatted from its value
    private fun buildRefuelDialogs(refuel: RentRefuelInfo?): List<Any> {
        val title = refuel?.title
        if (!title.isNullOrBlank()) {
            return DialogData.createDialog(
                title,
                resourceManager.getString(R.string.w),
                resourceManager.getString(R.string.x)
            ).items
        } else {
            // Reached for a null refuel, a null title or a blank one such as "  ". The value goes
            // to R.string.y through getFormattedString and falls back to an empty string when
            // absent. Both branches put the same w and x strings after the title.
            return DialogData.createDialog(
                resourceManager.getFormattedString(
                    R.string.y,
                    refuel?.value.orEmpty()
                ),
                resourceManager.getString(R.string.w),
                resourceManager.getString(R.string.x)
            ).items
        }
    }

    fun thirdDialogs() = buildListOf<Any> {
        appendThirdDialogs(it)
    }

    private fun appendThirdDialogs(list: MutableList<Any>) {
        list.addAllLazy {
            buildThirdDialogs()
        }
    }

    /**
     * Unlike the other dialogs, this one passes only two strings to createDialog.
     */
    private fun buildThirdDialogs() =
        DialogData.createDialog(
            resourceManager.getString(R.string.C),
            resourceManager.getString(R.string.B)
        ).items
}

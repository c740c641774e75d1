/*
 * Builds the flat recycler item list for the terms screen from a list of Term values. Each term
 * row is preceded by a spacer, and one more spacer closes the list. Spacer heights come in pixels
 * from dimension resources through ResourceManager and are cached per mapper instance.
 */
package ru.belnolor.info.presentation.base.terms.mapper

import ru.belnolor.components.data.ui.ArrowActionUiData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.info.R
import ru.belnolor.info.domain.entity.Term
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

class TermsOfServiceUiDataMapper(
    private val resourceManager: ResourceManager,
) {

    /**
     * Loaded lazily, so the resource lookup happens on the first mapping call and is reused by
     * every later call on this instance.
     */
    private val regularSpace by lazy { loadRegularSpace() }
    private val firstSpace by lazy { loadFirstSpace() }

    /**
     * With two terms the result is [space(firstSpace), term1, space(regularSpace), term2,
     * space(firstSpace)].
     */
    fun mapTerms(terms: List<Term>): List<UiData> = buildMutableList {
        terms.forEachIndexed { index, term ->
            addItem { createSpaceItem(index) }
            addItem { createTermItem(term) }
        }

        // Checks the list being built, so an empty terms list yields an empty result with no
        // bottom spacer.
        if (isNotEmpty()) {
            addItem { createBottomSpace() }
        }
    }

    private fun createSpaceItem(index: Int): SpaceUiData {
        val spaceSize = if (index == 0) firstSpace else regularSpace
        return SpaceUiData(spaceSize)
    }

    /**
     * The term id serves both as the row id and as the click payload, so a click can be traced
     * back to its term.
     */
    private fun createTermItem(term: Term): ArrowActionUiData {
        return ArrowActionUiData(
            id = term.id,
            title = term.name,
            clickData = ClickData(term.id)
        )
    }

    private fun createBottomSpace(): SpaceUiData {
        return SpaceUiData(firstSpace)
    }

    private fun loadRegularSpace(): Int {
        return resourceManager.getDimensionPixelSize(R.dimen.a)
    }

    private fun loadFirstSpace(): Int {
        return resourceManager.getDimensionPixelSize(R.dimen.b)
    }
}

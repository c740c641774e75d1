package ru.belnolor.info.presentation.base.terms

import ru.belnolor.info.domain.entity.Term

/**
 * The terms loaded so far, looked up by id when an item is clicked.
 */
internal data class TermsOfServiceViewPayload(
    val terms: List<Term>
) {
    /**
     * Adds freshly loaded terms; a reloaded term replaces the one with the same id.
     */
    fun extend(loaded: List<Term>) = copy(terms = (loaded + terms).distinctBy { it.id })
}

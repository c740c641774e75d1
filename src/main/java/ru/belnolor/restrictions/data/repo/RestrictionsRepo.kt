/*
 * Turns the restrictions call into a list. A normal response means nothing failed, while a
 * RestrictionListException carries the failed restrictions.
 */
package ru.belnolor.restrictions.data.repo

import ru.belnolor.common.domain.entity.ModularError
import ru.belnolor.restrictions.data.api.RestrictionsApi
import ru.belnolor.restrictions.data.exception.RestrictionListException
import ru.belnolor.restrictions.data.mapper.RestrictionsDtoMapper
import ru.belnolor.restrictions.navigation.RestrictionsType

internal class RestrictionsRepo(
    private val api: RestrictionsApi,
    private val dtoMapper: RestrictionsDtoMapper,
) {

    /**
     * The restrictions of [type] that are not passed; a successful answer means none.
     */
    suspend fun load(type: RestrictionsType): List<ModularError> = try {
        // The response body is ignored; only whether the call throws matters.
        api.getRestrictions(dtoMapper.toRequest(type))
        emptyList()
    } catch (e: RestrictionListException) {
        // Only this exception is caught; any other exception reaches the caller.
        e.restrictions
    }
}

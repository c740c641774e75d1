/*
 * Caches a rent id and lists of new damages, check damages and comments as read-write properties,
 * plus a clear call.
 */
package ru.belnolor.review.domain.repo

import ru.belnolor.review.domain.entity.ReviewComment
import ru.belnolor.review.domain.entity.ReviewCheckDamage
import ru.belnolor.review.domain.entity.ReviewNewDamage

interface ReviewCacheRepo {

    var rentId: String

    var newDamages: List<ReviewNewDamage>

    var checkDamages: List<ReviewCheckDamage>

    var comments: List<ReviewComment>

    fun clear()
}

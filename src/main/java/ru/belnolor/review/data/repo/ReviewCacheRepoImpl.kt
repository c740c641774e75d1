/*
 * Keeps the rent id and the three collected review lists in shared preferences, each list as one
 * JSON string under its own key. Getters read and map DTOs to entities on every access, and
 * setters map back and overwrite the whole list, so changing one item means reading, editing and
 * assigning the list again. clear wipes the whole preferences file, not only these four keys.
 */
package ru.belnolor.review.data.repo

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.belnolor.review.data.dto.ReviewCheckDto
import ru.belnolor.review.data.dto.ReviewCommentDto
import ru.belnolor.review.data.dto.ReviewNewDamageDto
import ru.belnolor.review.data.mapper.ReviewCheckDamageMapper
import ru.belnolor.review.data.mapper.ReviewCommentMapper
import ru.belnolor.review.data.mapper.ReviewNewDamageMapper
import ru.belnolor.review.domain.entity.ReviewCheckDamage
import ru.belnolor.review.domain.entity.ReviewComment
import ru.belnolor.review.domain.entity.ReviewNewDamage
import ru.belnolor.review.domain.repo.ReviewCacheRepo

/** Keeps the collected review data as JSON lists in [prefs]. */
internal class ReviewCacheRepoImpl(
    private val prefs: SharedPreferences,
    private val gson: Gson,
    private val newDamageMapper: ReviewNewDamageMapper,
    private val commentMapper: ReviewCommentMapper,
    private val checkDamageMapper: ReviewCheckDamageMapper
) : ReviewCacheRepo {

    /**
     * A missing entry reads as an empty string rather than null.
     */
    override var rentId: String
        get() = prefs.getString(KEY_RENT_ID, null).orEmpty()
        set(value) = prefs.edit().putString(KEY_RENT_ID, value).apply()

    /**
     * Each access parses the stored JSON again; the returned list is detached from storage.
     */
    override var newDamages: List<ReviewNewDamage>
        get() = read<ReviewNewDamageDto>(KEY_NEW_DAMAGES).map(newDamageMapper::toEntity)
        set(value) = write(KEY_NEW_DAMAGES, value.map(newDamageMapper::toDto))

    override var checkDamages: List<ReviewCheckDamage>
        get() = read<ReviewCheckDto>(KEY_CHECK_DAMAGES).map(checkDamageMapper::toDamage)
        set(value) = write(KEY_CHECK_DAMAGES, value.map(checkDamageMapper::toDto))

    override var comments: List<ReviewComment>
        get() = read<ReviewCommentDto>(KEY_COMMENTS).map(commentMapper::toComment)
        set(value) = write(KEY_COMMENTS, value.map(commentMapper::toDto))

    /**
     * apply writes in the background; the in-memory preferences are cleared at once.
     */
    override fun clear() = prefs.edit().clear().apply()

    /** An unreadable entry gives an empty list. */
    private inline fun <reified T> read(key: String): List<T> = try {
        // The reified type keeps the element type for Gson; a missing key returns an empty list
        // early, and a stored JSON null also ends as an empty list.
        gson.fromJson<List<T>>(prefs.getString(key, null) ?: return emptyList(), object : TypeToken<List<T>>() {}.type)
            .orEmpty()
    } catch (e: Throwable) {
        // Any parse or mapping error is swallowed, so a broken entry looks the same as an empty
        // one.
        emptyList()
    }

    /**
     * Replaces the stored list as a whole; an empty list is stored as an empty JSON array.
     */
    private fun write(key: String, value: List<Any>) = prefs.edit().putString(key, gson.toJson(value)).apply()

    /**
     * These keys must stay stable, or lists stored earlier stop being found.
     */
    private companion object {
        const val KEY_RENT_ID = "review_rent_id"
        const val KEY_NEW_DAMAGES = "review_new_damages"
        const val KEY_CHECK_DAMAGES = "review_check_damages"
        const val KEY_COMMENTS = "review_comments"
    }
}

package ru.belnolor.review.presentation.gallery.mapper

import ru.belnolor.gallery_ui.presentation.data.GalleryPhotoUiData
import ru.belnolor.review.R
import ru.belnolor.review.domain.entity.ReviewCategory
import ru.belnolor.review.domain.entity.ReviewKnownDamage
import ru.belnolor.review.navigation.params.ReviewMode
import ru.belnolor.review.presentation.gallery.data.ReviewGalleryActionsUiData
import ru.belnolor.review.presentation.gallery.data.ReviewGalleryPageUiData
import ru.belnolor.review.presentation.gallery.data.ReviewGalleryPhotoUiData
import ru.belnolor.util.domain.ResourceManager

internal class ReviewGalleryUiDataMapper(private val resourceManager: ResourceManager) {

    /** The side's title, with the damage's title when a photo is shown. */
    fun buildTitle(category: ReviewCategory?, damage: ReviewKnownDamage?): String =
        listOfNotNull(category?.title, damage?.title).filter { it.isNotBlank() }.joinToString(" · ")

    /**
     * Without sides, one page per photo. With sides, each side's photos in side order; in ADD mode
     * every side ends with its actions page (no "next" on the last side).
     */
    fun buildPages(
        categories: List<ReviewCategory>,
        pageDamages: List<ReviewKnownDamage>,
        mode: ReviewMode,
    ): List<ReviewGalleryPageUiData> {
        if (categories.isEmpty()) return pageDamages.map { photoPage(null, it) }
        return categories.flatMapIndexed { index, category ->
            val photos = pageDamages.filter { it.categoryId == category.id }.map { photoPage(category, it) }
            when (mode) {
                ReviewMode.SHOW -> photos
                ReviewMode.ADD -> photos + ReviewGalleryActionsUiData(
                    text = resourceManager.getFormattedString(R.string.review_gallery_add_text, category.title),
                    title = if (index < categories.lastIndex) resourceManager.getString(R.string.review_gallery_next) else null,
                    margins = ReviewGalleryActionsUiData.Margins(),
                    category = category,
                )
            }
        }
    }

    private fun photoPage(category: ReviewCategory?, damage: ReviewKnownDamage) =
        ReviewGalleryPhotoUiData(GalleryPhotoUiData(damage.id, damage.photoUrl), category, damage)
}

/*
 * Keeps a persisted queue of photos and uploads them in groups. Every change goes through persist,
 * which saves the list, hands it to the photos worker and then starts a job for each group still
 * Pending, so each status change re-scans the queue. Running jobs are tracked by group id in an
 * in-memory set and cancelled through the coroutine runner by the same tag.
 */
package ru.belnolor.camera.data.interactor

import android.content.Context
import ru.belnolor.camera.domain.interactor.CameraPhotosWorker
import ru.belnolor.camera.domain.interactor.CameraUploader
import ru.belnolor.camera.domain.repo.CameraCacheRepo
import ru.belnolor.common.domain.entity.Photo
import ru.belnolor.util.android.utils.clearCacheFiles
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.InMemoryCache
import ru.belnolor.util.extensions.orFalse

class CameraUploaderImpl(
    private val context: Context,
    private val cacheRepo: CameraCacheRepo,
    private val photosWorker: CameraPhotosWorker,
    private val coroutineRunner: CoroutineRunner
) : CameraUploader {
    /**
     * Created on first use and kept for the life of this instance.
     */
    private val uploadingCache = lazy { createUploadingCache() }

    private fun getCachedPhotos(): List<Photo> = cacheRepo.loadCache()

    private fun persist(photos: List<Photo>) {
        cacheRepo.saveCache(photos)
        photosWorker.updatePhotos(photos)
        uploadPending()
    }

    private fun createUploadingCache() = InMemoryCache(HashSet<String>())

    private fun getUploadingCache(): InMemoryCache<HashSet<String>> = uploadingCache.value

    private fun getUploadingIds(): HashSet<String>? = getUploadingCache().value

    private fun cancelIfUploading(id: String) {
        if (getUploadingIds()?.contains(id).orFalse()) {
            coroutineRunner.cancel(id)
        }
    }

    /**
     * Reloads the cache and replaces the status of entries whose uniqueKey matches one of photos,
     * keeping the rest as they are; the result goes through persist again.
     */
    private fun applyStatus(photos: List<Photo>, status: (Photo) -> Photo.Status) {
        persist(getCachedPhotos().map { cached ->
            photos.find { it.uniqueKey == cached.uniqueKey }
                ?.let { cached.copy(status = status(it)) } ?: cached
        })
    }

    // Starts one upload job per group of pending photos, keyed by the group id
    private fun uploadPending() {
        // A group that already has a job is cancelled first, so at most one job runs per group id.
        getCachedPhotos().filter { it.status == Photo.Status.Pending }
            .groupBy { it.groupId }.forEach { (groupId, photos) ->
                cancelIfUploading(groupId)
                getUploadingIds()?.add(groupId)

                // Inside the job the group is marked Uploading first, so the persist it triggers
                // no longer treats it as Pending. The ids from the worker are matched by position:
                // for a group of three photos and two ids, the first two become Done with those
                // ids and the third becomes Error. Any failure marks the whole group Error.
                coroutineRunner.runCoroutine(
                    body = {
                        applyStatus(photos) { Photo.Status.Uploading }

                        val result = photosWorker.uploadPhotos(photos)

                        applyStatus(photos) { photo ->
                            result.ids.getOrNull(photos.indexOf(photo))
                                ?.let { Photo.Status.Done(it) } ?: Photo.Status.Error
                        }
                    },
                    error = { applyStatus(photos) { Photo.Status.Error } },
                    tag = groupId
                )
            }
    }

    /**
     * Keeps only the groups of the given photos: jobs of other groups are cancelled, their files
     * deleted and the cache rewritten with the kept groups alone. When nothing is kept, cache
     * files are cleared as well.
     */
    private fun removeExcluded(exclude: List<Photo>) {
        val ids = exclude.map { it.groupId }
        // filterNot copies the set into a list, so removing from the set inside the loop does not
        // disturb the iteration.
        getUploadingIds()?.filterNot { it in ids }?.forEach {
            cancelIfUploading(it)
            getUploadingIds()?.remove(it)
        }
        getCachedPhotos().filterNot { it.groupId in ids }.forEach { it.file.delete() }
        if (exclude.isEmpty()) clearCacheFiles(context)
        persist(if (ids.isEmpty()) emptyList() else getCachedPhotos().filter { it.groupId in ids })
    }

    override fun initialize() {
        // Uploading entries left from an earlier run have no job, so they go back to Pending to be
        // started again.
        val updated = getCachedPhotos().map { photo ->
            if (photo.status == Photo.Status.Uploading) photo.copy(status = Photo.Status.Pending)
            else photo
        }
        if (updated.isNotEmpty()) {
            persist(updated)
        }
    }

    override fun enqueue(photos: List<Photo>) = persist(getCachedPhotos() + photos)

    override fun setUploaded(uploaded: Boolean) {
        persist(getCachedPhotos().map { it.copy(sent = uploaded) })
    }

    override fun retryUpload() {
        persist(getCachedPhotos().map { photo ->
            if (photo.status == Photo.Status.Error) photo.copy(status = Photo.Status.Pending) else photo
        })
    }

    /**
     * Drops every queued photo along with its file.
     */
    override fun start() = removeExcluded(emptyList())

    /**
     * Keeps only groups that contain at least one photo marked sent through setUploaded.
     */
    override fun stop() = removeExcluded(getCachedPhotos().filter { it.sent })

    override fun upload(photos: List<Photo>) {
        val cachedPhotos = getCachedPhotos()
        // Matching is by file; matched photos are taken out of the queue and their groups' jobs
        // are cancelled.
        val toRemove = photos.mapNotNull { photo ->
            cachedPhotos.find { it.file == photo.file }
        }

        if (toRemove.isEmpty()) return

        toRemove.forEach {
            cancelIfUploading(it.groupId)
            getUploadingIds()?.remove(it.groupId)
        }

        persist(cachedPhotos - toRemove)
    }

    override fun cancel() {
        // Errored photos go back to Pending, so the persist call starts their groups again.
        persist(getCachedPhotos().map {
            if (it.status is Photo.Status.Error) it.copy(status = Photo.Status.Pending) else it
        })
    }
}

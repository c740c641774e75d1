package ru.belnolor.settings.domain.interactor.settings

/**
 * Whether inspection photos are also saved to the device gallery.
 */
interface SavingPhotoToGallerySettingsInteractor {
    fun setPhotoSavingEnabled(shouldSave: Boolean)

    fun isPhotoSavingEnabled(): Boolean
}

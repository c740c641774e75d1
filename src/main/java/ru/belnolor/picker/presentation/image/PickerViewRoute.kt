/*
 * These are the destinations the picker view model emits. Both picker routes carry the requested
 * MIME type as selectionType.
 */
package ru.belnolor.picker.presentation.image

/**
 * Маршруты внутри фичи выбора изображений.
 */
sealed class PickerViewRoute {
    object Exit : PickerViewRoute()
    data class MediaPicker(val selectionType: String) : PickerViewRoute()
    data class SystemPicker(val selectionType: String) : PickerViewRoute()
    object AppSettings : PickerViewRoute()
}

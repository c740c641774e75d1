package ru.belnolor.car.presentation.preview.data

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Данные для блока загрузки экрана превью автомобиля
 */
object CarPreviewLoaderUiData : UiData

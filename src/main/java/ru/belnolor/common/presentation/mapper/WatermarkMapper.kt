package ru.belnolor.common.presentation.mapper

interface WatermarkMapper {
    /**
     * The lines stamped on photos taken in the app.
     */
    fun getWatermarkLines(): List<String?>
}

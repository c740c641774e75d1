package ru.belnolor.common.domain.entity.delikit_optimized.common

sealed class ControlData {

    sealed class Icon : ControlData() {
        abstract val colors: List<ControlColorsData>

        data class Url(
            val url: String,
            override val colors: List<ControlColorsData> = emptyList(),
        ) : Icon()

        data class Drawable(
            val resourceId: Int,
            override val colors: List<ControlColorsData> = emptyList(),
        ) : Icon()
    }

    data class Toggle(
        val isOn: Boolean,
        val enabled: Boolean,
    ) : ControlData()
}

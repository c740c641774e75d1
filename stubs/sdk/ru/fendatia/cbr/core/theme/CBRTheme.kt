// Stand-in for the CBR identity-check SDK's custom theme (not in this source tree): colours as
// ARGB values for the light and dark modes, and metrics by name.
package ru.fendatia.cbr.core.theme

data class CBRTheme(
    val lightColors: Map<CBRColorElement, Long> = emptyMap(),
    val darkColors: Map<CBRColorElement, Long> = emptyMap(),
    val metrics: Map<CBRMetricElement, CBRThemeMetric> = emptyMap(),
)

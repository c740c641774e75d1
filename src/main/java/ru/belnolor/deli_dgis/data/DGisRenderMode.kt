package ru.belnolor.deli_dgis.data

/**
 * Selects Surface or Texture rendering; neither singleton carries any data.
 */
sealed class DGisRenderMode {

    object Surface : DGisRenderMode()

    object Texture : DGisRenderMode()
}

/*
 * Domain model of the remote config; its map settings are optional and may be null.
 */
package ru.belnolor.app_config.domain.entity

data class Config(
    val faqArticlesIds: FaqArticlesIds,
    val support: Support,
    val features: Features,
    val map: Map?
) {
    data class Map(val maxOptionIcons: Int)

    val faqArticleIds: FaqArticlesIds get() = faqArticlesIds
}

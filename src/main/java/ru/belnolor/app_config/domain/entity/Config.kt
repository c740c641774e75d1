package ru.belnolor.app_config.domain.entity

data class Config(
    val faqArticleIds: FaqArticlesIds,
    val support: Support,
    val features: Features,
    val map: Map?
) {
    data class Map(val maxOptionIcons: Int)
}

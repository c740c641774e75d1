package ru.belnolor.news.presentation.news

import ru.belnolor.common.domain.ScreenState

/** Where the feed's load stands; its data is the number of stories loaded. */
data class NewsViewPayload(
    val state: ScreenState<Int>,
)

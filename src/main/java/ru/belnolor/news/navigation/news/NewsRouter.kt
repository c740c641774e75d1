package ru.belnolor.news.navigation.news

import ru.belnolor.core.navigation.Router

/** Carries out the news screen's [NewsPath]s. */
interface NewsRouter : Router<NewsPath>

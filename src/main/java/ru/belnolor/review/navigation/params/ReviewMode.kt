package ru.belnolor.review.navigation.params

/**
 * ADD lets the user photograph new damages; SHOW only lists the known ones. [step] is the pages a
 * category has besides its photos: ADD ends each with a page of actions.
 */
enum class ReviewMode(val step: Int) { ADD(1), SHOW(0) }

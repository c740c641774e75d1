package ru.belnolor.rents_long.presentation.mybookingsdetails

/**
 * Passed into DetailsUiHandler through its constructor.
 */
internal class DetailsUiMapper

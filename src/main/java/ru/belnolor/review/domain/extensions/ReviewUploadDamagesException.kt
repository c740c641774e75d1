package ru.belnolor.review.domain.extensions

/** Some damage photos failed to upload. */
object ReviewUploadDamagesException : Exception()

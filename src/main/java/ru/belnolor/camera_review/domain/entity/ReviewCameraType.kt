package ru.belnolor.camera_review.domain.entity

/** Qualifier type of the camera uploader used for review damage photos. */
object ReviewCameraType

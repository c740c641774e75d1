package ru.belnolor.camera_condition.domain.entity

/** Qualifier type of the camera uploader used for car condition photos. */
object ConditionCameraType

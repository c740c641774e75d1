package ru.belnolor.camera_helpdesk.domain.entity

/** Qualifier type of the camera uploader used for helpdesk photos. */
object HelpdeskCameraType

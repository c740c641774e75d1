/*
 * A Router typed to CameraPath destinations for the camera feature.
 */
package ru.belnolor.camera.navigation

import ru.belnolor.core.navigation.Router

interface CameraRouter : Router<CameraPath>

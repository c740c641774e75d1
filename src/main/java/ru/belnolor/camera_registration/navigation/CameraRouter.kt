/*
 * Router typed to RegistrationCameraPath; the module binds it to CameraRouterImpl.
 */
package ru.belnolor.camera_registration.navigation

import ru.belnolor.core.navigation.Router

interface CameraRouter : Router<RegistrationCameraPath>

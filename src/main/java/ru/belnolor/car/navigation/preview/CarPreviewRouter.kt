package ru.belnolor.car.navigation.preview

import ru.belnolor.core.navigation.Router

/** Opens what the car preview's paths stand for. */
interface CarPreviewRouter : Router<CarPreviewPath>

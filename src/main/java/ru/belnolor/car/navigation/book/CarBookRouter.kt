/*
 * Router over CarBookPath, with a nullable type argument here.
 */
package ru.belnolor.car.navigation.book

import ru.belnolor.core.navigation.Router

interface CarBookRouter : Router<CarBookPath?>

/*
 * Names a plain String as a region option id, with no type checking.
 */
package ru.belnolor.search.domain.interactor

typealias RegionOptionId = String

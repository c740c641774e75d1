/*
 * Takes a list of region ids to publish on each call.
 */
package ru.belnolor.search.domain.interactor

interface DelikTourRegionsPublisher {

    fun publish(regions: List<String>)
}

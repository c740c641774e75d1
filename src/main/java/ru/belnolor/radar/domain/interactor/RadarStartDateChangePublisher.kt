/*
 * Lets a caller publish a new start date as a Calendar.
 */
package ru.belnolor.radar.domain.interactor

import java.util.Calendar

interface RadarStartDateChangePublisher {

    fun publishStartDate(calendar: Calendar)
}

/*
 * An ApplicationDataException subtype whose message is a non-null String that is also passed to
 * the parent.
 */
package ru.belnolor.radar.domain.entity

import ru.belnolor.common.domain.exceptions.ApplicationDataException

class RadarStartException(override val message: String) : ApplicationDataException(message)

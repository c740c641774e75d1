/*
 * Throwable carrying serialized restriction data; it sets no message.
 */
package ru.belnolor.common.domain.exceptions

import ru.belnolor.core.navigation.SerializedField

class ThereAreRestrictionsException(val serializedRestrictions: SerializedField) : Throwable()

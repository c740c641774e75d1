/*
 * Wraps an SDK LogMessage as a RuntimeException carrying its text, with a single stack frame at
 * the message's file and line.
 */
package ru.belnolor.deli_dgis.data

import ru.alneria.sdk.LogMessage

data class DGisLogException(
    private val logMessage: LogMessage
) : RuntimeException(logMessage.text) {

    override fun getStackTrace(): Array<StackTraceElement> {
        return arrayOf(StackTraceElement("", "", logMessage.file, logMessage.line))
    }
}

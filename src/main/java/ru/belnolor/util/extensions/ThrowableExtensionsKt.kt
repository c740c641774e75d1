/*
 * Treats a throwable as a connection failure when it is an unknown host, socket timeout, refused
 * connection or other socket error. Only the throwable's own type is checked, not its cause.
 */
package ru.belnolor.util.extensions

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

fun Throwable.isBadConnection(): Boolean {
    return this is UnknownHostException
        || this is SocketTimeoutException
        || this is ConnectException
        || this is SocketException
}

/*
 * Supplies the platform as a plain string through one method.
 */
package ru.belnolor.network

interface PlatformProvider {
    fun getPlatform(): String
}

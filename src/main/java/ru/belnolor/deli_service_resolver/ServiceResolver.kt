package ru.belnolor.deli_service_resolver

/**
 * Tells which mobile services (Google, Huawei or none) the device offers.
 */
interface ServiceResolver {
    fun resolveService(): Service
}

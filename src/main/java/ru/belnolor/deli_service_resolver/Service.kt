/*
 * Closed set of service platforms a resolver can report.
 */
package ru.belnolor.deli_service_resolver

sealed class Service {
    object Google : Service()
    object Huawei : Service()
    object Unknown : Service()
}

/*
 * The two lifecycle moments a push delivery service reports.
 */
package ru.belnolor.deli_push_provider.data

sealed class PushServiceLifecycleEvent {
    object Create : PushServiceLifecycleEvent()
    object Destroy : PushServiceLifecycleEvent()
}

/*
 * Starts a daemon thread that blocks on a shared reference queue forever and calls clean on each
 * reference taken from it; register builds such references.
 */
package ru.alneria.sdk

import java.lang.ref.ReferenceQueue

internal class Cleaner {
    private val list = CleanableRefList()
    private val queue = ReferenceQueue<Any>()
    private val thread = Thread(this::run).apply {
        isDaemon = true
        name = "2GIS Cleaner"
        start()
    }

    private fun run() {
        while (true) {
            (queue.remove() as Cleanable?)?.clean()
        }
    }

    fun register(obj: Any, action: () -> Unit): Cleanable = CleanableRef(obj, queue, action, list)
}

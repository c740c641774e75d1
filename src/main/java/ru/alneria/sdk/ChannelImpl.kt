/*
 * Fans each added value out to every current connection and ties the native subscription to the
 * connection count. The first connect starts it, and removing the last connection stops it. The
 * connection list is guarded by the object's monitor, and finalization releases the native
 * pointer.
 */
package ru.alneria.sdk

import java.util.concurrent.Executor

/**
 * Канал связи на основаниии событий.
 */
internal open class ChannelImpl<T>(private val nativePtr: Long) : Channel<T> {
    internal companion object {
        @JvmStatic
        external fun dispose(nativePtr: Long)
    }

    private val connections = ArrayList<ConnectionImpl<T>>(0)

    @Synchronized
    internal fun addValue(value: T) {
        connections.forEach { it.addValue(value) }
    }

    @Synchronized
    internal fun disconnect(connection: ConnectionImpl<T>) {
        // Only a connection that was actually removed can trigger the native disconnect, so a
        // repeated disconnect of the same connection does nothing.
        if (connections.remove(connection) && connections.isEmpty()) {
            disconnectNative()
        }
    }

    protected fun finalize() {
        dispose(nativePtr)
    }

    @Synchronized
    fun isConnected(): Boolean = !connections.isEmpty()

    @Synchronized
    override fun connect(executor: Executor, callback: (T) -> Unit): AutoCloseable {
        val connection = ConnectionImpl(this, executor, callback)
        connections.add(connection)
        if (1 == connections.size) connectNative()
        return connection
    }

    private external fun connectNative()

    private external fun disconnectNative()
}

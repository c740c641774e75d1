/*
 * Runs map commands against one DGisMapHelper through a thread-safe queue: submitCommand may first
 * prune queued commands that the new one supersedes, enqueues it, then drains the whole queue in a
 * synchronized loop, so commands run in submission order and one at a time.
 */
package ru.belnolor.map_new.presentation

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import ru.belnolor.deli_dgis.DGisMapHelper
import ru.belnolor.map_new.domain.commands.DeliMapCommand
import timber.log.Timber

/**
 * Executes `DeliMapCommand`s.
 */
internal class DeliMapController(private val mapHelper: DGisMapHelper) {

    private val commandQueue: Queue<DeliMapCommand> = ConcurrentLinkedQueue()

    fun submitCommand(command: DeliMapCommand) {
        // Only a command that reports itself replaceable by itself prunes the queue; other
        // commands are simply appended after whatever is already waiting.
        if (command.isReplaceableBy(command)) {
            commandQueue.removeAll { other -> other.isReplaceableBy(command) }
        }
        commandQueue.offer(command)
        executeCommands()
    }

    @Synchronized
    private fun executeCommands() {
        Timber.d("executeCommands")
        do {
            // The loop stops at the first null poll, so commands offered by other threads before
            // that point run in the same pass.
            val command = commandQueue.poll()
            val isNotEmpty = command != null
            if (command != null) executeCommand(command)
        } while (isNotEmpty)
    }

    private fun executeCommand(command: DeliMapCommand) {
        // Every Throwable is logged and swallowed, so one failing command never stops the
        // remaining queue from draining.
        try {
            command.apply(mapHelper)
            Timber.d("Executed MapCommand $command")
        } catch (ex: Throwable) {
            Timber.e(ex, "Error occurred while executing MapCommand $command")
        }
    }
}

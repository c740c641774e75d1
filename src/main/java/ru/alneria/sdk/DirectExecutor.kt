/*
 * Runs each submitted task at once, on the calling thread.
 */
package ru.alneria.sdk

import java.util.concurrent.Executor

private object DirectExecutor: Executor {
    override fun execute(r: Runnable) =
        r.run()
}

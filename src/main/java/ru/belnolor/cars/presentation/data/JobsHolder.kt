/*
 * Keeps at most one coroutine job per string key. Putting a job under a key cancels and drops the
 * job already stored there, and a job that finishes normally removes its own entry.
 */
package ru.belnolor.cars.presentation.data

import kotlinx.coroutines.Job

class JobsHolder {

    private val jobs = mutableMapOf<String, Job>()

    fun putJob(job: Job, key: String) {
        jobs[key]?.let {
            it.cancel()
            jobs.remove(key)
        }
        jobs[key] = job
        job.invokeOnCompletion { onCompletion(job, key) }
    }

    fun cancelJob(key: String) {
        jobs[key]?.let {
            it.cancel()
            jobs.remove(key)
        }
    }

    /**
     * A cancelled job skips removal because, after a replacement in putJob, the key already holds
     * the new job, and removing it would lose that job.
     */
    private fun onCompletion(job: Job, key: String) {
        if (!job.isCancelled) {
            jobs.remove(key)
        }
    }

    companion object
}

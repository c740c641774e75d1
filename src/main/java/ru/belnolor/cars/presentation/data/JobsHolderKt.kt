package ru.belnolor.cars.presentation.data

import kotlinx.coroutines.Job

/** Keeps the job in [jobsHolder] under [key], cancelling the job that was there. */
fun Job.putJob(key: String, jobsHolder: JobsHolder): Job = also { jobsHolder.putJob(it, key) }

@JvmName("putJobInto")
fun putJob(job: Job, key: String, jobsHolder: JobsHolder): Job = job.putJob(key, jobsHolder)

package ru.belnolor.util.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import timber.log.Timber

/**
 * Launches block in this scope; an error other than cancellation goes to onError, which logs it
 * by default, and onFinally runs after either. Nothing is retried.
 */
fun CoroutineScope.launchWithDefaults(
    block: suspend CoroutineScope.() -> Unit,
    onError: suspend (Throwable) -> Unit = { Timber.e(it) },
    onFinally: () -> Unit = {},
): Job = launchWithErrorStrategy(body = block, onError = onError, onFinally = onFinally)

/**
 * Runs block under tag on the runner's main scope, cancelling what ran under that tag before;
 * an error goes to doOnError, which logs it by default.
 */
fun CoroutineRunner.runCoroutineWithDefaults(
    block: suspend CoroutineScope.() -> Unit,
    doOnError: suspend (Throwable) -> Unit = { Timber.e(it) },
    tag: String,
) = runCoroutine(body = block, error = doOnError, tag = tag)

/**
 * Function form of [CoroutineScope.launchWithDefaults], for callers that pass the scope first.
 */
fun launchWithDefaults(
    scope: CoroutineScope,
    jobBody: suspend CoroutineScope.() -> Unit,
    onError: suspend (Throwable) -> Unit = { Timber.e(it) },
): Job = scope.launchWithDefaults(jobBody, onError)

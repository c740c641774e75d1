package ru.belnolor.util.extensions

import kotlinx.coroutines.CancellableContinuation

fun <T> CancellableContinuation<T>.resumeSafely(value: T) {
    // Resumes only when isActive is true; otherwise the value is silently dropped.
    if (this.isActive) {
        this.resumeWith(Result.success(value))
    }
}

fun <T> CancellableContinuation<T>.resumeSafelyWithException(exception: Throwable) {
    // Same guard as resumeSafely; the exception is dropped when isActive is false.
    if (this.isActive) {
        this.resumeWith(Result.failure(exception))
    }
}

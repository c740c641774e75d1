package ru.belnolor.util.extensions

import kotlinx.coroutines.CancellableContinuation

fun <T> CancellableContinuation<T>.resumeSafely(value: T) {
    // Resumes only when a() is true; otherwise the value is silently dropped.
    if (this.a()) {
        this.resumeWith(Result.success(value))
    }
}

fun <T> CancellableContinuation<T>.resumeSafelyWithException(exception: Throwable) {
    // Same guard as resumeSafely; the exception is dropped when a() is false.
    if (this.a()) {
        this.resumeWith(Result.failure(exception))
    }
}

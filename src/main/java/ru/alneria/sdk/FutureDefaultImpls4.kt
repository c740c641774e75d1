/*
 * Exception callback with an empty body; each exception passed to it is dropped.
 */
package ru.alneria.sdk

private object FutureDefaultImpls4: (Exception) -> Unit {
    override fun invoke(e: Exception) {
    }
}

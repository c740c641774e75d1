package ru.belnolor.wallet_history.domain.screen_state

internal sealed class PaginatedScreenState<T> {
    /**
     * Carries no data, unlike AdditionalLoading, which keeps the old page on screen.
     */
    class InitialLoading<T> : PaginatedScreenState<T>()

    /** New data is loading, but old data is still showing */
    data class AdditionalLoading<T> (val data: T) : PaginatedScreenState<T>()
    data class Data<T>(val data: T) : PaginatedScreenState<T>()
    class EmptyData<T> : PaginatedScreenState<T>()
    data class Error<T>(val error: Throwable) : PaginatedScreenState<T>()

}

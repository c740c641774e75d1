package ru.belnolor.maas.presentation.data

/** The MaaS screen: loading, the offer's texts, or a failed load. */
sealed class MaasViewState {
    object Loading : MaasViewState()
    data class Loaded(
        val title: CharSequence,
        val subtitle: CharSequence,
        val description: CharSequence,
        val footer: CharSequence,
        val hint: CharSequence,
        val actionButton: String,
    ) : MaasViewState()
    object LoadFailed : MaasViewState()
}

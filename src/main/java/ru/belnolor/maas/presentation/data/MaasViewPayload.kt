package ru.belnolor.maas.presentation.data

import ru.belnolor.maas.domain.MaasData

/** The loaded offer; null until loading succeeds. */
data class MaasViewPayload(val data: MaasData?) {
    fun withData(data: MaasData) = copy(data = data)
}

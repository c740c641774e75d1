// Stand-in for the CBR identity-check SDK's reason a liveness check ended (not in this source tree).
package ru.fendatia.cbr.core.data.model

import ru.fendatia.cbr.core.PublicApi

@PublicApi
enum class CBRLivenessReason {
    COMPLETED,
    CANCELLED_BY_USER,
}

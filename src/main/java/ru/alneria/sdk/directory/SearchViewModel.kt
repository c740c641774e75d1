package ru.alneria.sdk.directory

import ru.alneria.sdk.map.Meter
import java.math.BigDecimal
import java.math.RoundingMode

// Distance in kilometres with a single decimal digit and a comma separator.
public val Meter.formattedKm: String
    get() {
        // Truncates rather than rounds: 1560 m gives "1.56", then "1,5".
        val splitNumber = BigDecimal.valueOf(value.toDouble() / 1000).setScale(1, RoundingMode.DOWN).toPlainString().split('.')
        return "${splitNumber[0]},${splitNumber[1].take(1)}"
    }

package ru.belnolor.common.data.extensions

import ru.belnolor.common.data.dto.CostDto
import ru.belnolor.util.extensions.doubleToPlainString
import ru.belnolor.util.extensions.joinNonBlank

/**
 * Returns "" when value is null; a null currency is passed to joinNonBlank as "".
 */
fun CostDto.formatCost(): String =
    value?.let { joinNonBlank(arrayOf(it.doubleToPlainString(), currency ?: "")) } ?: ""

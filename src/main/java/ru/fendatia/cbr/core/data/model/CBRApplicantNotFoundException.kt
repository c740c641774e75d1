/*
 * Signals that an applicant was not found; a null id prints as "null" in the message.
 */
package ru.fendatia.cbr.core.data.model

import ru.fendatia.cbr.core.PublicApi

@PublicApi
class CBRApplicantNotFoundException @JvmOverloads constructor(
    applicantId: String? = null
) : Exception("Applicant($applicantId) is not found")

/*
 * Converts any base response using its first error code, its composed error text and its optional
 * reason DTO, trying the outcomes in a fixed order. Authorization failures start the app root and
 * produce no exception, and code 451 yields VpnErrorException. A present reason builds a
 * ReasonedDataFetchingException, and everything else becomes DataFetchingException.create with the
 * code and text.
 */
package ru.belnolor.app.network.error_converter

import java.net.HttpURLConnection
import ru.belnolor.app.routing.AppRootStarter
import ru.belnolor.common.data.dto.error.ErrorReasonDto
import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.common.domain.entity.error.ErrorReason
import ru.belnolor.common.domain.exceptions.DataFetchingException
import ru.belnolor.common.domain.exceptions.ReasonedDataFetchingException
import ru.belnolor.common.domain.exceptions.VpnErrorException
import ru.belnolor.network.converters.ErrorConverterProcessor

class CommonResponseErrorConverter(
    private val appRootStarter: AppRootStarter,
) : ErrorConverterProcessor.ErrorConverter<BaseResponse>() {

    override fun doConvert(response: BaseResponse): Throwable? =
        response.run {
            val code = firstErrorCode
            val message = buildErrorText()
            val reasonDto = reasons
            when {
                // The branch order decides the result. A 403 or 401 is matched before reasons are
                // looked at, so an unauthorized response that has reasons only triggers the root
                // start. Likewise, a 451 with reasons still yields VpnErrorException.
                code == HttpURLConnection.HTTP_FORBIDDEN ||
                    code == HttpURLConnection.HTTP_UNAUTHORIZED
                -> {
                    // This side effect runs every time such a response is converted, and the
                    // branch then returns null rather than an exception.
                    appRootStarter.run()

                    null
                }

                // код 451 — ошибка VPN
                code == 451 ->
                    VpnErrorException()

                // Copying reasons into a local val lets the smart cast to non-null apply in this
                // branch.
                reasonDto != null ->
                    reasonDto.buildReasonedException(code, message)

                else -> DataFetchingException.create(code, message)
            }
        }

    /**
     * Maps the reason DTO into a domain ErrorReason. A missing title or item list becomes empty,
     * and each item keeps its status and gets an empty name when none is present.
     */
    private fun ErrorReasonDto.buildReasonedException(
        errorCode: Int,
        errorText: String,
    ) = ReasonedDataFetchingException(
        errorCode,
        errorText,
        ErrorReason(
            title.orEmpty(),
            items.orEmpty().map { reasonItemDto ->
                ErrorReason.ReasonItem(
                    reasonItemDto.status,
                    reasonItemDto.name.orEmpty(),
                )
            },
        ),
    )
}

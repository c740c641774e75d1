package ru.belnolor.rents_long.presentation.mybookingsdetails.data

import androidx.compose.runtime.Immutable
import ru.belnolor.rents_long.ui.common.error.ErrorScreenStateUiData

/** The booking details screen: loading, an error with its retry, or the details. */
@Immutable
internal sealed interface DetailsUiData {

    data object Loading : DetailsUiData

    data class Error(val errorData: ErrorScreenStateUiData) : DetailsUiData

    data object Content : DetailsUiData
}

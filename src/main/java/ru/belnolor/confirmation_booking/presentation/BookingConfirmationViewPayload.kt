package ru.belnolor.confirmation_booking.presentation

import ru.belnolor.bank_cards.domain.entity.PaymentMethodChangedData
import ru.belnolor.confirmation_booking.domain.entity.BookingInfo

/**
 *  Вью пейлоад экрана бронирования авто
 *
 *  @param [bookingInfo] данные бронирования
 *  @param [paymentMethodChangedData] кастомный обект метода оплаты
 *  @param [selectedBookingPackageId] айди выбранного пакета
 *  @param [isBookingPackageChanged] признак смены пакета бронирования
 *  @param [isFirstRequestConfirmationData] триггер для первой загрузки данных бронирования
 */
data class BookingConfirmationViewPayload(
    val bookingInfo: BookingInfo? = null,
    val paymentMethodChangedData: PaymentMethodChangedData? = null,
    val selectedBookingPackageId: String? = null,
    val isBookingPackageChanged: Boolean = false,
    val isFirstRequestConfirmationData: Boolean = true
)

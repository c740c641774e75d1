/*
 * Two message-less exceptions separating a general SberPay payment failure from no internet.
 */
package ru.belnolor.sberpay.domain.entity

class SberPaymentCommonException : Exception()

class SberPaymentNoInternetException : Exception()

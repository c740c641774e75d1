package ru.belnolor.vaccine_cert.domain.entity

import java.io.Serializable

/**
 * One line of the certificate screen: a switch (with the [Switch.url] of its terms), a QR scan or
 * a value typed by hand; each is stored under its [id].
 */
sealed class VaccineCertAction : Serializable {
    abstract val id: String
    abstract val title: String

    data class Switch(
        override val id: String,
        override val title: String,
        val url: String,
        val initialState: Boolean,
    ) : VaccineCertAction()

    data class Scan(override val id: String, override val title: String) : VaccineCertAction()

    data class Input(
        override val id: String,
        override val title: String,
        val description: String,
        val hint: String,
    ) : VaccineCertAction()
}

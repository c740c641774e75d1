package ru.belnolor.vaccine_cert.navigation

import ru.belnolor.core.navigation.Router

/** Opens what the certificate screen's paths stand for. */
interface VaccineCertRouter : Router<VaccineCertPath>

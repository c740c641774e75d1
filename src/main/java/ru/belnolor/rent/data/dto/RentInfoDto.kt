package ru.belnolor.rent.data.dto

/** The rent's stage; the JSON field "type" selects the subtype (see RentFeatureApiModule). */
abstract class RentInfoDto

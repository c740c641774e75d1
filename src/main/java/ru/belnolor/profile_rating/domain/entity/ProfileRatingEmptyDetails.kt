/*
 * Details subtype with both about and FAQ passed as null.
 */
package ru.belnolor.profile_rating.domain.entity

class ProfileRatingEmptyDetails : ProfileRatingDetails(null, null)

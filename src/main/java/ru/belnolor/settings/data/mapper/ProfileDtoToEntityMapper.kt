/*
 * Converts the profile response DTO into the Profile domain entity.
 */
package ru.belnolor.settings.data.mapper

import ru.belnolor.settings.data.dto.profile.ProfileResponse
import ru.belnolor.settings.domain.entity.Profile

internal interface ProfileDtoToEntityMapper {
    fun mapProfile(dto: ProfileResponse): Profile
}

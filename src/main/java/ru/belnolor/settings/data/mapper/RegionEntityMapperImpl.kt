/*
 * Maps a region DTO to a Region. It parses the signed "HH:mm" timezone string into an offset in
 * seconds and merges the GeoJSON features into one geo zone. Any missing or unparsable timezone
 * resolves to the device's raw offset, which is computed once per mapper instance and reused.
 */
package ru.belnolor.settings.data.mapper

import androidx.compose.runtime.internal.StabilityInferred
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.TimeZone
import ru.belnolor.geo_zones.data.dto.GeoJsonBody
import ru.belnolor.geo_zones.data.mapper.GeoZoneMapper
import ru.belnolor.geo_zones.domain.entity.GeoZone
import ru.belnolor.geo_zones.domain.entity.GeoZoneType
import ru.belnolor.settings.data.dto.regions.RegionDto
import ru.belnolor.settings.domain.entity.Region

@StabilityInferred(parameters = 0)
internal class RegionEntityMapperImpl(
    private val geoZoneMapper: GeoZoneMapper,
) : RegionEntityMapper {

    /**
     * Parses only the time part after the sign; hours and minutes are read back through a
     * Calendar.
     */
    private val dateFormat = SimpleDateFormat("HH:mm", Locale.US)
    /**
     * The device offset in seconds, read on the first fallback and then fixed for this instance,
     * even if the device zone changes later.
     */
    private val defaultOffsetLazy = lazy {
        TimeUnit.MILLISECONDS.toSeconds(TimeZone.getDefault().rawOffset.toLong())
    }

    override fun mapRegion(dto: RegionDto): Region {
        return Region(
            id = dto.id.orEmpty(),
            code = dto.code.orEmpty(),
            title = dto.title.orEmpty(),
            lat = dto.lat ?: 0.0,
            lon = dto.lon ?: 0.0,
            timezoneOffset = runCatching {
                // The outer runCatching also covers an empty timezone string. There, first() in
                // parseOffset throws before that method's own runCatching begins, and the outer
                // catch falls back to the default offset.
                dto.timezone?.let(::parseOffset) ?: getDefaultOffset()
            }.getOrElse { getDefaultOffset() },
            geoZone = buildGeoZone(GeoZoneType.Regions, dto.geoJson)
        )
    }

    private fun buildGeoZone(geoZoneType: GeoZoneType, json: GeoJsonBody?): GeoZone {
        // A null geoJson passes null features. If no combined zone comes back, areas and pins are
        // empty, and hint is always empty.
        val combinedZone = geoZoneMapper.toZoneCombiner(geoZoneType, json?.features)
        return GeoZone(
            type = geoZoneType,
            data = combinedZone?.areas.orEmpty(),
            pins = combinedZone?.pins.orEmpty(),
            hint = emptyList(),
        )
    }

    // Converts a signed "HH:mm" offset into seconds
    private fun parseOffset(timezone: String): Long {
        // Any first character other than '+' counts as negative; "-05:00" and "05:00" are both
        // read as minus.
        val sign = if (timezone.first() == '+') 1 else -1
        return runCatching {
            // substring(1) drops the sign character. A parse failure makes getOrNull return null,
            // which selects the default offset.
            val date = dateFormat.parse(timezone.substring(1))
            val calendar = Calendar.getInstance()
            calendar.time = date
            val offsetSeconds = calendar[Calendar.HOUR_OF_DAY].toLong().let {
                TimeUnit.HOURS.toSeconds(it)
            } + calendar[Calendar.MINUTE].toLong().let {
                TimeUnit.MINUTES.toSeconds(it)
            }
            // For example, "+03:30" gives 3*3600 + 30*60 = 12600, and "-05:00" gives -18000.
            offsetSeconds * sign
        }.getOrNull() ?: getDefaultOffset()
    }

    private fun getDefaultOffset(): Long = defaultOffsetLazy.value
}

package ru.belnolor.map_new.domain.entity

import ru.belnolor.deli_dgis.data.DGisMarkers

// A marker the map widget shows: the map's own marker options.
typealias MapMarker = DGisMarkers.Options

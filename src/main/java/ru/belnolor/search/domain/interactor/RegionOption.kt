package ru.belnolor.search.domain.interactor

/** A region id chosen in the region tour. */
typealias RegionOption = String

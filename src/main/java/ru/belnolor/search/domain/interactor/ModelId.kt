package ru.belnolor.search.domain.interactor

/** A car model id, as the models list and the saved filters hold it. */
typealias ModelId = String

typealias Model = String

package ru.belnolor.network

/**
 * The API address the app talks to; debug builds may change it at run time.
 */
interface ApiUrlChanger {
    var apiUrl: String
}

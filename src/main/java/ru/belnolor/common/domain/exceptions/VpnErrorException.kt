package ru.belnolor.common.domain.exceptions

/**
 * The server refused the request because it came through a VPN (HTTP 451).
 */
class VpnErrorException : ApplicationDataException()

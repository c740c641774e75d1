package ru.belnolor.packages.domain.entity

/**
 * The minutes package the user has bought.
 */
class ClientPackage

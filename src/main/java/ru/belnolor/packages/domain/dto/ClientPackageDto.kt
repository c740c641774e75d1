package ru.belnolor.packages.domain.dto

class ClientPackageDto

package ru.belnolor.common.presentation.mapper

/**
 * Registered in CommonModule; no screen maps costs through it yet.
 */
class CostUiMapper

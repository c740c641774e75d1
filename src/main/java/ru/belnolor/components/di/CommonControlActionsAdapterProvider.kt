package ru.belnolor.components.di

import ru.belnolor.common.data.dto.delikit_optimized.ControlActionDto
import ru.belnolor.network.gson.RuntimeTypeAdapterFactory

/**
 * Supplies a lazily built, shared Gson runtime type factory that turns control action JSON into
 * ControlActionDto subclasses by label.
 */
object CommonControlActionsAdapterProvider {
    private val lazyAdapter = lazy { createAdapterFactory() }

    private fun createAdapterFactory(): RuntimeTypeAdapterFactory<ControlActionDto> {
        // The labels "switch", "radioButton" and "checkbox" all resolve to Toggle, so those three
        // controls decode into the same class, and only "tap" yields Tap.
        return RuntimeTypeAdapterFactory.InstanceBuilder.of(ControlActionDto::class.java)
            .registerSubtype(ControlActionDto.Tap::class.java, "tap")
            .registerSubtype(
                ControlActionDto.Toggle::class.java,
                "switch"
            )
            .registerSubtype(
                ControlActionDto.Toggle::class.java,
                "radioButton"
            )
            .registerSubtype(
                ControlActionDto.Toggle::class.java,
                "checkbox"
            )
    }

    val adapter: RuntimeTypeAdapterFactory<ControlActionDto> by lazyAdapter
}

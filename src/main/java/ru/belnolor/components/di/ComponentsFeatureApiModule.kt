/*
 * Builds a Koin dependency-injection module that registers the components feature's DTO-to-domain
 * mappers, UI mappers, dialog helpers and action processor. createModule runs the Koin module DSL
 * and hands the new Module to registerDefinitions, which adds one definition per type. Most
 * entries are factories, so each injection gets a fresh instance. SystemBarsChanger,
 * ImagePickerListener, CommonActionProcessor and ToastNotificationUiMapper are singletons shared
 * across the container. Each get() is resolved only when an instance is requested, so the order of
 * definitions does not matter, but every requested type must be registered in some loaded module.
 */
package ru.belnolor.components.di

import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

import ru.belnolor.common.data.mapper.HeaderAdditionalDtoMapper
import ru.belnolor.common.data.mapper.TypedErrorDtoMapper
import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.components.data.mapper.AmountDtoMapper
import ru.belnolor.components.data.mapper.BackgroundDtoMapper
import ru.belnolor.components.data.mapper.ButtonDtoMapper
import ru.belnolor.components.data.mapper.CenteredTextDtoMapper
import ru.belnolor.components.data.mapper.ControlActionDtoMapper
import ru.belnolor.components.data.mapper.DetailsDtoMapper
import ru.belnolor.components.data.mapper.HeaderAdditionalDtoMapperImpl
import ru.belnolor.components.data.mapper.HeaderDtoMapper
import ru.belnolor.components.data.mapper.HintDtoMapper
import ru.belnolor.components.data.mapper.InfoTopicDtoMapper
import ru.belnolor.components.data.mapper.ModularErrorDtoMapper
import ru.belnolor.components.data.mapper.ModuleDtoMapper
import ru.belnolor.components.data.mapper.OldBadgeDtoMapper
import ru.belnolor.components.data.mapper.SizeDtoMapper
import ru.belnolor.components.data.mapper.SpaceDtoMapper
import ru.belnolor.components.data.mapper.ToastNotificationDtoMapper
import ru.belnolor.components.data.mapper.ToastNotificationInformationDtoMapper
import ru.belnolor.components.data.mapper.TypedErrorDtoMapperImpl
import ru.belnolor.components.data.mapper.TypedIconDtoMapper
import ru.belnolor.components.data.mapper.UiItemDtoMapper
import ru.belnolor.components.data.mapper.delikit_optimized.BadgeDtoMapper
import ru.belnolor.components.data.mapper.delikit_optimized.ControlColorsDtoMapper
import ru.belnolor.components.data.mapper.delikit_optimized.ControlIconDtoMapper
import ru.belnolor.components.data.mapper.delikit_optimized.ListItemDtoMapper
import ru.belnolor.components.data.mapper.delikit_optimized.toggle.ControlToggleDtoMapper
import ru.belnolor.components.dialog.UiBlocksDialogHelper
import ru.belnolor.components.images.ImagePickerListener
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ActionButtonStyleMapper
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.components.presentation.mapper.BadgeUiMapper
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.components.presentation.mapper.CommonDialogsUiMapper
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.components.presentation.mapper.DialogActionsMapper
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.components.presentation.mapper.HintUiDataMapper
import ru.belnolor.components.presentation.mapper.InfoTitleUiDataMapper
import ru.belnolor.components.presentation.mapper.InfoTopicUiDataMapper
import ru.belnolor.components.presentation.mapper.ModularErrorDialogMapper
import ru.belnolor.components.presentation.mapper.OldListItemUiBlockMapper
import ru.belnolor.components.presentation.mapper.SectionMapper
import ru.belnolor.components.presentation.mapper.ToastNotificationUiMapper
import ru.belnolor.components.presentation.mapper.ToolbarUiDataMapper
import ru.belnolor.components.presentation.mapper.UiItemsDataMapper
import ru.belnolor.components.presentation.mapper.delikit_optimized.ComponentStateUiMapper
import ru.belnolor.components.presentation.mapper.delikit_optimized.ListItemUiBlockMapper
import ru.belnolor.components.presentation.mapper.distance.DistanceMapper
import ru.belnolor.components.presentation.mapper.faq.FaqUiDataMapper
import ru.belnolor.components.presentation.mapper.item.AmountBlockUiDataMapper
import ru.belnolor.components.presentation.mapper.item.BadgeBlockUiDataMapper
import ru.belnolor.components.presentation.mapper.item.CenteredTextBlockUiDataMapper
import ru.belnolor.components.presentation.mapper.item.SpaceBlockUiDataMapper
import ru.belnolor.components.presentation.mapper.time.TimeMapper
import ru.belnolor.components.utils.system_bars.SystemBarsChanger
import ru.belnolor.design_system.components.text_area.helper.TextAreaUiDataMapper
import ru.belnolor.design_system.components.text_input.helper.TextInputUiDataMapper
import ru.belnolor.util.domain.ResourceManager

object ComponentsFeatureApiModule {

    /**
     * Each call builds a separate Module with the same definitions, so callers should create it
     * once and load it into the Koin application.
     */
    fun createModule(): Module {
        return (module { registerDefinitions(this) })
    }

    /**
     * Takes the module as a plain parameter rather than as a DSL receiver, so every registration
     * is written as module.factory or module.single. The definition lambdas only run later, when
     * an instance is requested.
     */
    private fun registerDefinitions(module: Module) {
        module.factory { InfoTopicDtoMapper() }
        // Each get() is resolved by the type Kotlin infers for the matching constructor parameter,
        // so the number of get() calls must equal the constructor's parameter count.
        module.factory { HintDtoMapper(get(), get()) }
        module.factory { OldBadgeDtoMapper(get()) }
        module.factory { AmountDtoMapper() }
        module.factory { CenteredTextDtoMapper() }
        module.factory { SpaceDtoMapper() }
        // The typed locals fix which definition each get() resolves. The constructor call takes
        // oldBadgeDtoMapper last, unlike the order of the locals, so the argument order must
        // follow UiItemDtoMapper's constructor signature.
        module.factory {
            val amountDtoMapper: AmountDtoMapper = get()
            val oldBadgeDtoMapper: OldBadgeDtoMapper = get()
            val centeredTextDtoMapper: CenteredTextDtoMapper = get()
            val spaceDtoMapper: SpaceDtoMapper = get()
            UiItemDtoMapper(amountDtoMapper, centeredTextDtoMapper, spaceDtoMapper, oldBadgeDtoMapper)
        }
        module.factory { DetailsDtoMapper(get()) }
        module.factory { ToastNotificationInformationDtoMapper() }
        module.factory { ActionDtoMapper(get(), get(), get(), get(), get(), get(), get()) }
        module.factory { ButtonDtoMapper(get()) }
        // factoryOf takes a constructor reference and resolves every constructor parameter from
        // the container. A new parameter therefore needs no edit here, as long as its type is
        // registered.
        module.factoryOf(::ControlActionDtoMapper)
        module.factoryOf(::ControlColorsDtoMapper)
        module.factoryOf(::ControlIconDtoMapper)
        module.factoryOf(::BadgeDtoMapper)
        module.factoryOf(::ControlToggleDtoMapper)
        module.factoryOf(::ListItemDtoMapper)
        // ModuleDtoMapper takes eight dependencies, all supplied by position and resolved by type.
        // If two parameters share a type, both get the same definition.
        module.factory { ModuleDtoMapper(get(), get(), get(), get(), get(), get(), get(), get()) }
        module.factory { SizeDtoMapper() }
        module.factory { BackgroundDtoMapper() }
        module.factory { HeaderDtoMapper(get()) }
        module.factory { ModularErrorDtoMapper(get(), get(), get(), get()) }
        // Registered under the TypedErrorDtoMapper interface only. Consumers must request the
        // interface type, because TypedErrorDtoMapperImpl itself is not a bound key.
        module.factory<TypedErrorDtoMapper> { TypedErrorDtoMapperImpl(get(), get()) }
        // Like the line above, this is bound to the HeaderAdditionalDtoMapper interface from the
        // common data package, and requests for the implementation type will not find it.
        module.factory<HeaderAdditionalDtoMapper> { HeaderAdditionalDtoMapperImpl() }
        module.factory { ToastNotificationDtoMapper(get(), get(), get()) }
        module.factory { InfoTitleUiDataMapper() }
        module.factory { InfoTopicUiDataMapper() }
        module.factory { AmountBlockUiDataMapper() }
        module.factory { SpaceBlockUiDataMapper(get()) }
        module.factory { CenteredTextBlockUiDataMapper() }
        module.factory { HintUiDataMapper(get(), get(), get()) }
        module.factory { BadgeBlockUiDataMapper() }
        module.factory { BadgeUiMapper(get(), get()) }
        module.factory { UiItemsDataMapper(get(), get(), get(), get()) }
        module.factory { ActionButtonUiBlockMapper(get()) }
        module.factory { OldListItemUiBlockMapper(get(), get(), get()) }
        module.factoryOf(::ComponentStateUiMapper)
        module.factoryOf(::ListItemUiBlockMapper)
        module.factory { SectionMapper() }
        // CommonUiBlockMapper gets faqUiDataMapper before badgeUiMapper, the reverse of the order
        // of the locals. The constructor's parameter order decides the call, and resourceManager
        // comes from a definition outside this module.
        module.factory {
            val spaceBlockUiDataMapper: SpaceBlockUiDataMapper = get()
            val actionButtonUiBlockMapper: ActionButtonUiBlockMapper = get()
            val oldListItemUiBlockMapper: OldListItemUiBlockMapper = get()
            val listItemUiBlockMapper: ListItemUiBlockMapper = get()
            val sectionMapper: SectionMapper = get()
            val resourceManager: ResourceManager = get()
            val badgeUiMapper: BadgeUiMapper = get()
            val faqUiDataMapper: FaqUiDataMapper = get()
            CommonUiBlockMapper(
                spaceBlockUiDataMapper,
                actionButtonUiBlockMapper,
                oldListItemUiBlockMapper,
                listItemUiBlockMapper,
                sectionMapper,
                resourceManager,
                faqUiDataMapper,
                badgeUiMapper
            )
        }
        module.factory { ToolbarUiDataMapper() }
        // This is registered after CommonUiBlockMapper, which already depends on it. That works
        // because the dependency is only looked up when CommonUiBlockMapper is created, not while
        // definitions are added.
        module.factory { FaqUiDataMapper(get()) }
        module.factory { BottomSheetHeaderUiDataMapper() }
        module.factory { DialogActionsMapper(get()) }
        // UiBlocksDialogHelper is a factory, so each consumer receives its own helper instance
        // built from freshly resolved dependencies.
        module.factory { UiBlocksDialogHelper(get(), get(), get()) }
        module.factory { ModularErrorDialogMapper(get(), get(), get()) }
        module.factory { TypedIconDtoMapper() }
        module.factory { ErrorUiMapper(get(), get(), get(), get(), get()) }
        module.factory { TimeMapper(get()) }
        module.factory { DistanceMapper(get()) }
        module.factory { CommonDialogsUiMapper(get(), get()) }
        // single keeps one SystemBarsChanger per Koin container, so every consumer shares the same
        // instance and any state it holds.
        module.single { SystemBarsChanger() }
        module.factory { TextAreaUiDataMapper(get()) }
        module.factory { TextInputUiDataMapper() }
        module.factory { ActionButtonStyleMapper(get()) }
        // Its three dependencies are resolved once, at the first request. Factory-scoped
        // dependencies passed here stay bound to this one singleton instead of being recreated.
        module.single { ImagePickerListener(get(), get(), get()) }
        // The thirteen get() calls are matched to the constructor by position and inferred type,
        // so adding or reordering CommonActionProcessor parameters means changing this count. Like
        // ImagePickerListener, it is created once per container.
        module.single {
            CommonActionProcessor(
                get(), get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get()
            )
        }
        // Unlike the other UI mappers it is a singleton, so every consumer receives the same
        // ToastNotificationUiMapper instance.
        module.single { ToastNotificationUiMapper() }
    }
}

/*
 * Loads car listings and four reference catalogs (classes, models, options, styles) through
 * CarsApi, and turns each response into domain maps through CarsDtoMapper. Each catalog getter
 * reads its own InMemoryCache first and writes the fresh map back after a network load. getModels
 * needs the class map, and getCars needs the style, model and option maps, so callers must load
 * the catalogs before the models and cars that use them. clearCache overwrites all four caches
 * with Option.empty().
 */
package ru.belnolor.cars.data.repo

import ru.belnolor.cars.data.api.CarsApi
import ru.belnolor.cars.data.mapper.CarsDtoMapper
import ru.belnolor.cars.domain.entity.CarClassData
import ru.belnolor.cars.domain.entity.CarModelData
import ru.belnolor.cars.domain.entity.CarStyleData
import ru.belnolor.cars.domain.entity.CarsFilterData
import ru.belnolor.cars.domain.entity.ClassId
import ru.belnolor.cars.domain.entity.ModelId
import ru.belnolor.cars.domain.entity.OptionId
import ru.belnolor.cars.domain.entity.StyleId
import ru.belnolor.search.domain.entity.Filter
import ru.belnolor.cars.domain.entity.CarsResponseData
import ru.belnolor.cars.domain.entity.CarsSearchData
import ru.belnolor.cars.domain.entity.MapControlsData
import ru.belnolor.cars.domain.entity.OptionData
import ru.belnolor.util.data.MapArea
import ru.belnolor.util.data.Option
import ru.belnolor.util.domain.InMemoryCache
import ru.belnolor.util.extensions.orFalse

class CarsRepo(
    private val api: CarsApi,
    private val dtoMapper: CarsDtoMapper,
) {

    /**
     * Each cache holds one whole catalog map, which every network load replaces as a unit;
     * wrapping it in Option lets clearCache store an empty entry instead of removing one.
     */
    private val classesCache = InMemoryCache<Option<Map<ClassId, CarClassData>>>()
    private val optionsCache = InMemoryCache<Option<Map<OptionId, OptionData>>>()
    private val modelsCache = InMemoryCache<Option<Map<ModelId, CarModelData>>>()
    private val stylesCache = InMemoryCache<Option<Map<StyleId, CarStyleData>>>()

    fun clearCache() {
        classesCache.save(Option.empty())
        optionsCache.save(Option.empty())
        modelsCache.save(Option.empty())
        stylesCache.save(Option.empty())
    }

    suspend fun getCars(
        carsStyles: Map<StyleId, CarStyleData>,
        carsModels: Map<ModelId, CarModelData>,
        carsOptions: Map<OptionId, OptionData>,
        filters: List<Filter>,
        area: MapArea?,
        hasRent: Boolean
    ): CarsResponseData {
        val fields = dtoMapper.buildRequest(filters, area, hasRent)
        val carsDto = api.getCars(fields)
        // Car DTOs are joined with the catalogs passed in, so those maps must already be loaded.
        val cars = dtoMapper.toCars(carsDto, carsStyles, carsModels, carsOptions)
        // A missing limited flag counts as false, so caution is only true when the server sends
        // true.
        val caution = carsDto.limited.orFalse()
        val showFilterText = carsDto.showFilterText.orFalse()
        return CarsResponseData(
            carsData = cars,
            caution = caution,
            mapControlsData = MapControlsData(
                searchData = carsDto.search?.let { CarsSearchData(it.query, it.title) },
                filterData = CarsFilterData(showFilterText)
            )
        )
    }

    suspend fun getClasses(allowCache: Boolean): Map<ClassId, CarClassData> {
        val cache = classesCache.get()?.value
        // A cached map is returned only when allowCache is true and the cache gives a non-null
        // value; with allowCache false the catalog is always fetched again and the cache
        // overwritten.
        return if (allowCache && cache != null) {
            cache
        } else {
            val carClassesDto = api.getFilters()
            // The cache is saved only after the API call and mapping succeed, so a thrown error
            // leaves the previous cached map in place.
            dtoMapper.toClasses(carClassesDto).also { classesCache.save(Option(it)) }
        }
    }

    suspend fun getModels(allowCache: Boolean, carsClasses: Map<ClassId, CarClassData>): Map<ModelId, CarModelData> {
        val cache = modelsCache.get()?.value
        return if (allowCache && cache != null) {
            cache
        } else {
            val modelsDto = api.getModels()
            // On a cache hit carsClasses is ignored, so cached models stay built against the
            // classes passed in when they were fetched.
            dtoMapper.toModels(modelsDto, carsClasses).also { modelsCache.save(Option(it)) }
        }
    }

    suspend fun getOptions(allowCache: Boolean): Map<OptionId, OptionData> {
        val cache = optionsCache.get()?.value
        return if (allowCache && cache != null) {
            cache
        } else {
            val optionsDto = api.getOptions()
            dtoMapper.toOptions(optionsDto).also { optionsCache.save(Option(it)) }
        }
    }

    suspend fun getStyles(allowCache: Boolean): Map<StyleId, CarStyleData> {
        val cache = stylesCache.get()?.value
        return if (allowCache && cache != null) {
            cache
        } else {
            val stylesDto = api.getStyles()
            dtoMapper.toStyles(stylesDto).also { stylesCache.save(Option(it)) }
        }
    }
}

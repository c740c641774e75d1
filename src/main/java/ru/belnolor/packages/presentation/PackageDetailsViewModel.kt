/*
 * Holds the view state for the package details screen. On init it maps the start params to domain
 * data, then maps that to UI data and writes the result into the state LiveData.
 */
package ru.belnolor.packages.presentation

import androidx.lifecycle.MutableLiveData
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.packages.navigation.params.PackageDetailsStartParams
import ru.belnolor.packages.presentation.mapper.PackageDetailsParamsMapper
import ru.belnolor.packages.presentation.mapper.PackageDetailsUiDataMapper
import ru.belnolor.packages.presentation.state.PackageDetailsViewState
import ru.belnolor.util.coroutine.CoroutineRunner

class PackageDetailsViewModel(
    private val params: PackageDetailsStartParams,
    private val paramsMapper: PackageDetailsParamsMapper,
    private val uiDataMapper: PackageDetailsUiDataMapper,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    /**
     * Seeded with an empty list, so the state is non-null before onInit fills it.
     */
    val stateLiveData: MutableLiveData<PackageDetailsViewState> = createLiveDataWithDefaults(PackageDetailsViewState(emptyList()))

    override fun onInit() {
        super.onInit()
        // copy replaces the state's first constructor property; if the current value were null,
        // null would be written back.
        stateLiveData.value = stateLiveData.value?.copy(uiDataMapper.map(paramsMapper.map(params)))
    }

}

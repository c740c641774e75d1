package spay.checkout

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the non-empty lists of the source flow
internal class CardsFlowMapper(private val source: Flow<List<Any>>) : Flow<List<Any>> {

    override suspend fun collect(collector: FlowCollector<List<Any>>) {
        source.collect {
            if (it.isNotEmpty()) {
                collector.emit(it)
            }
        }
    }
}

package stub.server.api

import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * maas MaasApi: the MaaS offer of a free car of the fleet, found by its number.
 */
object MaasApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/maas/info") { request ->
            ProfileApiStub.withProfile(state, request) {
                val number = request.query["vehicleNumber"].orEmpty()
                val car = CarsApiStub.fleet(state).cars.firstOrNull { it.number.equals(number, ignoreCase = true) }
                when {
                    car == null -> StubResponse.error(404, "Нет машины $number")
                    car.busy -> StubResponse.error(409, "Машина $number занята")
                    else -> StubResponse.ok {
                        addProperty("carId", car.id)
                        addProperty("tariffId", "maas_${car.modelId}")
                        addProperty("title", "Поездка на ${car.number}")
                        addProperty("vehicleNumber", car.number)
                        addProperty("fuel", "")
                        addProperty("description", "Забронируйте машину ${car.number} по тарифу MaaS")
                        addProperty("reserveButtonText", "Забронировать")
                    }
                }
            }
        },
    )
}

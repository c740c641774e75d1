package stub.server

import stub.server.api.ConfigApiStub
import stub.server.api.MenuApiStub
import stub.server.api.PoiApiStub
import stub.server.api.ScreensApiStub

/**
 * The route table: one entry per Retrofit API served by [StubServer]. Add an API by writing its
 * handler file under api/ and listing it here.
 */
object StubApis {
    val all: List<StubApi> = listOf(
        ConfigApiStub,
        MenuApiStub,
        PoiApiStub,
        ScreensApiStub,
    )
}

/*
 * Registers the coordinator under a type qualifier in a fresh Koin context and checks that paths
 * navigated before any router subscribes are queued and later handed to the router in call order.
 * stopKoin runs after each test, so every test can start its own context.
 */
package ru.belnolor.core

import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.Router

class CoordinatorTest {

    private sealed class Path {
        object Main : Path()
        object Auth : Path()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun pathsNavigatedBeforeTheHostListensReachItsRouterInOrder() = runBlocking {
        // The same qualifier keys both lookups below, so the coordinator and dispatcher come from
        // one registration.
        val qualifier = TypeQualifier(Path::class)
        val koin = startKoin {
            modules(module { CoordinatorDependencies.registerCoordinator(this, qualifier) })
        }.koin
        @Suppress("UNCHECKED_CAST")
        val coordinator = koin.get<Coordinator<*>>(qualifier) as Coordinator<Path>
        @Suppress("UNCHECKED_CAST")
        val dispatcher = koin.get<PathDispatcher<*>>(qualifier) as PathDispatcher<Path>

        // A screen navigates before its host subscribes: the paths wait in the queue.
        coordinator.navigate(Path.Auth)
        coordinator.navigate(Path.Main)

        val opened = mutableListOf<Path>()
        val router = object : Router<Path> {
            override fun accept(path: Path) {
                opened += path
            }
        }
        // take(2) ends the collection after two paths, so runBlocking returns and the assertion
        // can run.
        dispatcher.subscribe(router).take(2).toList()

        // Order matters: Auth was navigated first, so it must reach the router first.
        assertEquals(listOf(Path.Auth, Path.Main), opened)
    }
}

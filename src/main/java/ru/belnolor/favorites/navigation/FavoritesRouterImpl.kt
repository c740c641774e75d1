package ru.belnolor.favorites.navigation

import ru.belnolor.address.ui.search.AddressSearchFragment
import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.favorites.navigation.starters.AddressSelectFromFavoritesStarter
import ru.belnolor.favorites.ui.list.FavoritesListFragment

class FavoritesRouterImpl(
    private val host: FragmentHost,
    private val addressSelectFromFavoritesStarter: AddressSelectFromFavoritesStarter
) : FavoritesRouter {

    override fun accept(path: FavoritesPath) {
        // Exit clears the host; RootList, RootAddress and AddressSearch add a fragment, so the
        // list stays under the search sheet and takes the added address (AddressEvent.Add).
        when (path) {
            is FavoritesPath.Exit -> host.clear()
            is FavoritesPath.RootList -> host.add(FavoritesListFragment.newInstance())
            is FavoritesPath.RootAddress -> host.add(
                AddressSearchFragment.newInstance(path.params)
            )
            is FavoritesPath.AddressSearch -> host.add(
                AddressSearchFragment.newInstance(path.params)
            )
            is FavoritesPath.AddressSelect -> host.hostFragment.context?.let {
                // The starter needs a Context, so with a detached host fragment the navigation is
                // silently dropped.
                addressSelectFromFavoritesStarter.start(it, path.params)
            }
        }
    }
}

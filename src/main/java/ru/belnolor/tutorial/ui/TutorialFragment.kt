/*
 * Shows one tutorial story. The fragment binds its layout and sends the close, action and deeplink
 * clicks to the view model. It then redraws the picture and texts from each state the view model
 * emits while the view exists. Loading starts only on a fresh start, not when saved state is
 * restored.
 */
package ru.belnolor.tutorial.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.Router
import ru.belnolor.tutorial.R
import ru.belnolor.tutorial.databinding.FragmentTutorialBinding
import ru.belnolor.tutorial.di.TutorialFeatureModule
import ru.belnolor.tutorial.navigation.TutorialPath
import ru.belnolor.tutorial.presentation.TutorialViewModel
import ru.belnolor.util.android.extensions.setVisibleOrGone

/**
 * The tutorial stories over the map: picture, texts, the next button and the story's link.
 */
class TutorialFragment : BaseFragment(R.layout.fragment_tutorial) {

    /**
     * The module receives a lambda that returns this fragment rather than the fragment itself.
     */
    override val screenModules = listOf(TutorialFeatureModule.createModule { this })

    /**
     * A getter, so each read builds a new plugin. Its two lambdas look up the path dispatcher
     * (qualified by the TutorialPath type) and the router in the fragment's Koin scope only when
     * the plugin calls them.
     */
    override val screenPlugins
        get() = listOf(
            RouterScreenPlugin(
                { getKoinScope().get<PathDispatcher<TutorialPath>>(TypeQualifier(TutorialPath::class)) },
                { getKoinScope().get<Router<TutorialPath>>() }
            )
        )

    private val viewModel: TutorialViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentTutorialBinding.bind(view)
        binding.close.setOnClickListener { viewModel.close() }
        binding.action.setOnClickListener { viewModel.onActionClick() }
        binding.deeplink.setOnClickListener { viewModel.onDeeplinkClick() }
        // Runs in the view lifecycle's scope, so collection is cancelled when the view is
        // destroyed and the binding is not touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            // A state with no story draws nothing and leaves the last story on screen.
            viewModel.state.collect { state ->
                val story = state.story ?: return@collect
                Glide.with(binding.picture).load(story.pictureUrl).into(binding.picture)
                binding.title.text = story.title
                binding.description.text = story.description
                binding.action.text = story.actionTitle
                binding.deeplink.text = story.deepLinkTitle
                // The deeplink button shows only when the story has a link URL.
                binding.deeplink.setVisibleOrGone(story.deepLinkUrl != null)
            }
        }
        // Loads only when there is no saved state, so a recreated view does not start a second
        // load.
        if (savedInstanceState == null) viewModel.load()
    }

    companion object {
        fun createFragment(): Fragment = TutorialFragment()
    }
}

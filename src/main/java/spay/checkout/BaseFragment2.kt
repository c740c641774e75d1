/*
 * Base fragment that connects an Android fragment's lifecycle to a view model and a view binding.
 * Dependencies are injected before attach. The view model is built in onCreate from the hosting
 * RedirectActivity's factory, and each later lifecycle stage is forwarded to it as a
 * LifecycleEvent. The binding exists only between onCreateView and onDestroyView. Subclass hooks
 * run in the order createBinding, afterBindingInflated, setupViews, subscribeToState.
 */
package spay.checkout

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import spay.sdk.RedirectActivity

abstract class BaseFragment2<VM : BaseViewModel2, B : ViewBinding> : Fragment() {
    abstract val viewModelClass: Class<VM>
    abstract fun injectDependencies()
    open fun createBinding(): B? = null
    open fun setupViews() {}
    open fun subscribeToState() {}
    open fun afterBindingInflated() {}

    /**
     * Set in onCreateView and cleared in onDestroyView, so the view hierarchy is not held after
     * the view is destroyed.
     */
    private var bindingOrNull: B? = null
    /**
     * Throws MissingBindingError before onCreateView, after onDestroyView, or when createBinding
     * returned null.
     */
    val binding: B get() = bindingOrNull ?: throw MissingBindingError

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: VM

    final override fun onAttach(context: Context) {
        injectDependencies()
        super.onAttach(context)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelProvider(
                owner = this,
                factory = (requireActivity() as RedirectActivity).viewModelFactory
            ).get(viewModelClass)
        viewModel.dispatch(LifecycleEvent.Create)
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.bindingOrNull = createBinding()
        // With the default createBinding returning null, binding throws MissingBindingError here,
        // so subclasses must override createBinding.
        return binding.root.also {
            afterBindingInflated()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.bindingOrNull = null
    }

    final override fun onDestroy() {
        super.onDestroy()
        viewModel.dispatch(LifecycleEvent.Destroy)
    }

    final override fun onPause() {
        super.onPause()
        viewModel.dispatch(LifecycleEvent.Pause)
    }

    final override fun onResume() {
        super.onResume()
        viewModel.dispatch(LifecycleEvent.Resume)
    }

    /**
     * onStart and onStop are not final, so an override must call super or the Start and Stop
     * events are lost.
     */
    override fun onStart() {
        super.onStart()
        viewModel.dispatch(LifecycleEvent.Start)
    }

    override fun onStop() {
        super.onStop()
        viewModel.dispatch(LifecycleEvent.Stop)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs before subscribeToState, so views are configured before state emissions
        // reach them.
        setupViews()
        subscribeToState()
    }
}

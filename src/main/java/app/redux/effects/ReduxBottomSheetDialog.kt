/*
 * Generic bottom sheet dialog fragment that ties a store view model to its UI. Actions sent to the
 * actions channel are dispatched to the store once the view exists. Store effects are handled from
 * the created state onward, and states from the started state onward. A parcelable state is saved
 * and restored under a bundle key, and back presses reach the store while the fragment is resumed.
 */
package app.redux.effects

import android.app.Dialog
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import androidx.core.os.bundleOf
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.di.factory.ViewModelFactoryHolder
import app.ui.toolbar.showErrorToast
import com.obvera.rusapp.common.extensions.applyInsets
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

abstract class ReduxBottomSheetDialog<State : Any, A : Reducer<State>, VM : Store<State>> : BottomSheetDialogFragment() {
    /**
     * Rendezvous channel, so each send suspends until the collector started in onViewCreated takes
     * the action.
     */
    val actions = Channel<A>()

    lateinit var bottomSheet: BottomSheetDialog

    val dimAmount = .5f

    /**
     * Height of the activity window's visible display frame, measured once on first access.
     * DimBottomSheetCallback compares an expanded sheet's height against it.
     */
    val screenHeight = lazy {
        val rect = Rect()

        requireActivity().window.decorView.getWindowVisibleDisplayFrame(rect)

        rect.height()
    }

    abstract fun getVmClass(): Class<VM>

    val stateStoreFactory = ViewModelFactoryHolder()
    val viewModel: VM by lazy {
        ViewModelProvider(this, stateStoreFactory.factory).get(getVmClass())
    }

    /**
     * Registered in onResume and removed in onStop, so back presses reach the store only between
     * those callbacks.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.onBackPressed(true)
        }
    }

    open fun onDismissed() {
    }

    open fun handleEffect(effect: Any) {
        // Unknown effects are ignored. ShowMessageEffect needs the host activity to implement
        // MessageStore, and navigation passes args under the redux_fragment_dto bundle key.
        when(effect) {
            is BackPressedEffect -> {
                // Disabling first stops the activity's back press from reaching this same callback
                // and looping back into the store.
                backPressCallback.isEnabled = false
                requireActivity().onBackPressed()
            }
            is NavigateEffect -> findNavController().navigate(effect.destinationId, bundleOf(Pair("redux_fragment_dto", effect.args)))
            is ShowMessageEffect -> (requireActivity() as MessageStore).handleMessage(effect.message)
            is ToastErrorViewEffect -> showErrorToast(effect.message, effect.messageResId, effect.duration)
            else -> {}
        }
    }

    open fun handleState(state: State) {
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fun init() {
            // Passes the state saved under VS, or null on first creation.
            viewModel.init(savedInstanceState?.getParcelable<Parcelable>("VS") as? State)
        }

        fun handleEffects() {
            lifecycleScope.launchWhenCreated {
                viewModel.effects.receiveAsFlow().collect {
                    handleEffect(it)
                }
            }
        }

        fun handleState() {
            lifecycleScope.launchWhenStarted {
                viewModel.state.collect {
                    handleState(it)
                }
            }
        }

        // Init runs before either collector starts, so the store is set up before any effect or
        // state is read.
        init()
        handleEffects()
        handleState()
    }

    override fun onStop() {
        super.onStop()
        backPressCallback.remove()
    }

    override fun onDestroy() {
        super.onDestroy()
        onDismissed()
    }

    override fun onResume() {
        super.onResume()
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A state that is not parcelable is not saved, so init receives null after recreation.
        viewModel.state.value.let {
            if (it is Parcelable)
                outState.putParcelable("VS", it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            // Dialog actions are merged into one flow and dispatched to the store
            val actionFlows = listOf(actions.receiveAsFlow()) + emptyList<Flow<A>>()
            // Concurrency equals the number of flows, so every action source is collected at the
            // same time.
            actionFlows.asFlow().flattenMerge(actionFlows.size).collect {
                viewModel.dispatch(it)
            }
        }

        // On Oreo and later the material container and coordinator stop fitting system windows,
        // which leaves the insets to the padding below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog?.window?.apply {
                findViewById<View>(com.google.android.material.R.id.container).fitsSystemWindows = false
                findViewById<View>(com.google.android.material.R.id.coordinator).fitsSystemWindows = false
            }
        }

        // Bottom padding becomes the system bottom inset plus the view's own padding; a 48 px
        // inset and 16 px padding give 64 px.
        view.applyInsets { v, insets, paddings ->
            v.updatePadding(
                bottom = insets.systemWindowInsetBottom + paddings.bottom
            )
            insets
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Assigned before the dim listener is built, since the listener reads bottomSheet whenever
        // it runs.
        bottomSheet = BottomSheetDialog(requireContext(), theme)

        val dimListener = BottomSheetDimListener(this)

        bottomSheet.behavior.apply {
            addBottomSheetCallback(DimBottomSheetCallback(this@ReduxBottomSheetDialog, dimListener))
        }

        // The sheet starts dimmed at dimAmount before any state change is reported.
        dimListener.invoke(true)

        return bottomSheet
    }
}

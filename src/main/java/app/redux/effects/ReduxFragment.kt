/*
 * Base fragment that ties a screen to a Store view model. While started, the actions channel and
 * the subclass's extra flows are merged and each item is dispatched to the store. On the view
 * lifecycle, the store's state goes to onStateChanged, its effects go to handleEffect, and the
 * activity's messages go back to the store. initialize runs before super.onCreate, and the state
 * is restored under "VS". The actions channel is created again in every onStart and cancelled in
 * onStop. System and toolbar back presses go to the store first, and only a BackPressedEffect
 * performs the real back press.
 */
package app.redux.effects

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.redux.R
import app.di.factory.ViewModelFactoryHolder
import app.ui.toolbar.showErrorToast
import com.google.android.material.appbar.AppBarLayout
import com.obvera.rusapp.common.extensions.OnScrollBehavior
import com.obvera.rusapp.common.extensions.applyInsets
import com.obvera.rusapp.common.presentation.error.ErrorView
import com.obvera.rusapp.common.presentation.selector.BottomSheetSelectorDialog
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Subclasses supply vmClass and initialize. State survives recreation only if it is Parcelable,
 * because onSaveInstanceState skips any other value.
 */
abstract class ReduxFragment<State : Any, A : Reducer<State>, VM : Store<State>> : Fragment() {

    /**
     * viewModel reads factoryProvider.factory on its first access, which happens in onCreate after
     * initialize unless a subclass reads viewModel earlier.
     */
    val factoryProvider: ViewModelFactoryHolder = ViewModelFactoryHolder()

    /**
     * Channel() is a rendezvous channel, so a send suspends until the collector started in onStart
     * takes the item. Because it is lateinit, reading it before the first onStart throws.
     */
    lateinit var actions: Channel<Reducer<State>>

    abstract fun initialize()

    /**
     * Starts enabled and routes system back to the store with true. The toolbar passes false
     * instead.
     */
    private val backPressedCallback: OnBackPressedCallback? = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.onBackPressed(true)
        }
    }

    /**
     * Keeps the left and right padding and sets top and bottom to the base paddings plus the
     * system insets. For example, paddings.top 16 with a 24 status bar gives 40. It returns the
     * same insets object.
     */
    open fun applyInsetPadding(
        view: View,
        insets: WindowInsetsCompat,
        paddings: Rect
    ): WindowInsetsCompat {
        view.setPadding(
            view.paddingLeft,
            paddings.top + insets.systemWindowInsetTop,
            view.paddingRight,
            paddings.bottom + insets.systemWindowInsetBottom
        )
        return insets
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        backPressedCallback?.let {
            requireActivity().onBackPressedDispatcher.addCallback(this, it)
        }
    }

    /**
     * Hook for subclasses, called last in onResume after the back callback is registered again.
     */
    open fun onResumed() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // initialize runs before super.onCreate and before the first viewModel access below.
        initialize()
        super.onCreate(savedInstanceState)
        // A null bundle or a missing "VS" key passes null to init.
        viewModel.init(savedInstanceState?.getParcelable<Parcelable>("VS") as? State)
    }

    override fun onResume() {
        super.onResume()
        // onPause removed the callback, so it is added again here.
        backPressedCallback?.let { requireActivity().onBackPressedDispatcher.addCallback(this, it) }
        onResumed()
    }

    override fun onPause() {
        super.onPause()
        // While paused, the callback is not registered, so the dispatcher does not route back
        // presses to this store.
        backPressedCallback?.remove()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A state that is not Parcelable is not saved, so init gets null after recreation.
        viewModel.state.value.let { if (it is Parcelable) outState.putParcelable("VS", it) }
    }

    @OptIn(FlowPreview::class)
    override fun onStart() {
        super.onStart()
        // Needs a fresh channel each start, because onStop cancelled the previous one.
        actions = Channel()
        lifecycleScope.launchWhenStarted {
            // Actions sent by the screen are merged with the extra action flows of the subclass
            val flows = listOf(actions.receiveAsFlow()) + getInitialActions()
            // The concurrency equals the number of flows, so all of them are collected at once and
            // none waits for another to complete.
            flows.asFlow()
                .flattenMerge(flows.size)
                .collect {
                    // Stops handling items once the coroutine has been cancelled between
                    // emissions.
                    coroutineContext.ensureActive()
                    // Items from `getInitialActions` that are not a `Reducer` fail this cast with
                    // `ClassCastException`.
                    viewModel.dispatch(it as Reducer<State>)
                }
        }
    }

    override fun onStop() {
        // Cancelling makes the channel's flow fail with CancellationException, which ends the
        // merged collection launched in onStart.
        actions.cancel()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val defaultMargin = resources.getDimension(R.dimen.default_margin)

        val root = view as? ViewGroup

        // Takes the first app bar found among the logo, search and plain toolbar ids. If none is
        // found, toolbar stays null and no scroll behavior is set.
        val toolbar =
            (this.view?.findViewById<AppBarLayout?>(R.id.view_toolbar_logo_abl)
                ?: this.view?.findViewById<AppBarLayout?>(R.id.view_toolbar_search_abl))
                ?: this.view?.findViewById<AppBarLayout?>(R.id.view_toolbar_abl)

        val onScrollBehavior = OnScrollBehavior(defaultMargin, root)

        (toolbar?.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior = onScrollBehavior
        toolbar?.requestLayout()

        // The toolbar's navigation button also asks the store first, passing false.
        view.findViewById<Toolbar?>(R.id.view_toolbar_tb)?.setNavigationOnClickListener {
            viewModel.onBackPressed(false)
        }

        // These three collectors suspend while the view is below STARTED and are cancelled when
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect {
                coroutineContext.ensureActive()
                onStateChanged(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // receiveAsFlow consumes the effects channel, so each effect is delivered once.
            viewModel.effects.receiveAsFlow().collect {
                coroutineContext.ensureActive()
                handleEffect(it)
            }
        }
        // The cast requires the hosting activity to implement MessageStore; otherwise it throws
        // ClassCastException.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            (requireActivity() as MessageStore)
                .messageFlow
                .collect { viewModel.onMessage(it) }
        }

        view.applyInsets(::applyInsetPadding)
    }

    /**
     * These flows are merged with actions in onStart, and every item they emit is cast to
     * Reducer<State> before dispatch.
     */
    open fun getInitialActions(): List<Flow<*>> {
        return emptyList()
    }

    /**
     * Called for every state the store emits while the view is started.
     */
    open fun onStateChanged(state: State) {

    }

    /**
     * Effects that match no branch reach else and are ignored. Subclasses can override this and
     * call super for the shared effects.
     */
    open fun handleEffect(effect: Any) {
        when (effect) {
            is BackPressedEffect -> {
                // Disabling the callback first lets onBackPressed reach the next handler instead
                // of routing back to the store again.
                backPressedCallback?.isEnabled = false
                requireActivity().onBackPressed()
            }
            is HideKeyboardEffect -> {

                // Does nothing when the view is already gone.
                view?.let { view ->
                    val imm: InputMethodManager =
                        view.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager;
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }

            }
            is NavigateEffect -> {
                when (effect) {
                    is InfoEffect -> {
                        // Registers the listener under the dto's requestKey, then falls through to
                        // navigate. The result stored under "INFO_RESULT" reaches
                        // viewModel.onResult.
                        setFragmentResultListener(
                            effect.dto.requestKey,
                            FragmentResultForwarder(
                                fragment = this@ReduxFragment,
                                requestKey = effect.dto.requestKey,
                                bundleKey = "INFO_RESULT"
                            )
                        )
                    }
                    is OpenSelectorEffect -> {
                        // If the last fragment in parentFragmentManager is already a selector
                        // dialog, the effect is dropped and no second selector is opened.
                        val dialogFragment = parentFragmentManager.fragments.lastOrNull()
                        if (dialogFragment is BottomSheetSelectorDialog) {
                            return
                        }
                    }
                }

                // Every NavigateEffect that did not return early navigates to destinationId and
                // passes args under "redux_fragment_dto".
                findNavController()
                    .navigate(
                        effect.destinationId,
                        bundleOf("redux_fragment_dto" to effect.args),
                    )
            }
            is ShowMessageEffect -> {
                (requireActivity() as MessageStore).handleMessage(effect.message)
            }
            is ToastErrorViewEffect -> {
                showErrorToast(
                    effect.message,
                    effect.messageResId,
                    effect.duration,
                )
            }
            is ErrorViewEffect -> {
                // Has no effect if the layout has no view_error.
                view?.findViewById<ErrorView?>(R.id.view_error)?.setError(effect.dto)
            }
            is HideErrorEffect -> {
                view?.findViewById<ErrorView?>(R.id.view_error)?.isVisible = false
            }
            is ShowAlertDialogEffect -> {
                // Explicit strings take priority over resource ids. For example, a null title with
                // titleResId set uses the resource. A zero description id leaves description null,
                // and a zero button id gives an empty string.
                val context = requireContext()
                var title = effect.title
                var description = effect.description
                var positiveButtonText = effect.positiveButtonText
                var negativeButtonText = effect.negativeButtonText
                val titleResId = effect.titleResId
                val descriptionResId = effect.descriptionResId
                val buttonPositiveTextResId = effect.buttonPositiveTextResId
                val buttonNegativeTextResId = effect.buttonNegativeTextResId
                val positiveButtonAction = effect.positiveButtonAction
                val negativeButtonAction = effect.negativeButtonAction
                val cancelAction = effect.cancelAction
                if (title == null) {
                    title = context.getString(titleResId)
                }
                if (description == null && descriptionResId != 0) {
                    description = context.getString(descriptionResId)
                }
                if (positiveButtonText == null) {
                    positiveButtonText = if (buttonPositiveTextResId != 0) {
                        context.getString(buttonPositiveTextResId)
                    } else {
                        ""
                    }
                }
                if (negativeButtonText == null) {
                    negativeButtonText = if (buttonNegativeTextResId != 0) {
                        context.getString(buttonNegativeTextResId)
                    } else {
                        ""
                    }
                }

                AlertDialog.Builder(context).apply {
                    setTitle(title)
                    setMessage(description)
                    setPositiveButton(positiveButtonText) { _, _ ->
                        positiveButtonAction()
                    }
                    // An empty negative text leaves out the negative button. The positive button
                    // is always added, even when its text is empty.
                    if (negativeButtonText.isNotEmpty()) {
                        setNegativeButton(negativeButtonText) { _, _ ->
                            negativeButtonAction()
                        }
                    }
                    // Runs when the dialog is dismissed by cancelling, such as with back or an
                    // outside tap, and not by a button.
                    setOnCancelListener { cancelAction() }
                }.run { create() }.show()
            }
            is CheckDeniedForeverEffect -> {
                // Always ends in a NullPointerException.
                viewModel
                requireActivity()
                throw NullPointerException()
            }
            else -> return
        }
    }

    /**
     * The class that ViewModelProvider instantiates or looks up for viewModel.
     */
    abstract val vmClass: Class<VM>

    /**
     * Created on first access and scoped to this fragment through ViewModelProvider, so the same
     * instance survives configuration changes.
     */
    val viewModel: VM by lazy {
        ViewModelProvider(this, factoryProvider.factory)
            .get(vmClass)
    }
}

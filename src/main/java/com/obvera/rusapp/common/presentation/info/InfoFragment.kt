/*
 * Shows an information screen whose icon, title, description and buttons are drawn from InfoState
 * held by a Redux-style view model. Once the view exists, an InfoDto taken from the fragment
 * arguments is dispatched as InitAction. Each later state is redrawn in onStateChanged. Clicks
 * become actions through getInitialActions, and OpenInfoEffect is passed back to the caller as a
 * fragment result.
 */
package com.obvera.rusapp.common.presentation.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.R
import app.di.AppComponentHolder
import app.redux.effects.ReduxFragment
import app.di.util.InfoAction
import app.di.util.InfoDto
import app.di.util.InfoEffect
import app.di.util.InfoState
import app.di.util.InfoViewModel
import com.obvera.rusapp.common.extensions.clicks
import com.obvera.rusapp.common.extensions.setVisible
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class InfoFragment : ReduxFragment<InfoState, InfoAction, InfoViewModel>() {

    override val vmClass = InfoViewModel::class.java

    /**
     * Each getter calls findViewById on every access and goes through requireView, so it throws if
     * used before onCreateView returns a view or after that view is destroyed.
     */
    private val frag_info_iv_icon get() = requireView().findViewById<ImageView>(R.id.frag_info_iv_icon)
    private val frag_info_tv_title get() = requireView().findViewById<TextView>(R.id.frag_info_tv_title)
    private val frag_info_tv_description get() = requireView().findViewById<TextView>(R.id.frag_info_tv_description)
    private val frag_info_btn_primary get() = requireView().findViewById<TextView>(R.id.frag_info_btn_primary)
    private val frag_info_iv_back get() = requireView().findViewById<View>(R.id.frag_info_iv_back)
    private val frag_info_iv_app_logo get() = requireView().findViewById<View>(R.id.frag_info_iv_app_logo)
    private val frag_info_iv_search get() = requireView().findViewById<View>(R.id.frag_info_iv_search)

    override fun initialize() {
        AppComponentHolder.component.setFactoryHolder(factoryProvider)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.frag_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments are null or lack the "redux_fragment_dto" entry, no InitAction is sent
        // and the screen shows whatever state the view model already holds.
        arguments?.getParcelable<InfoDto>("redux_fragment_dto")?.also { dto ->
            viewModel.dispatch(InfoAction.InitAction(dto))
        }
    }

    override fun onStateChanged(state: InfoState) {
        // A null iconResId does not clear the image, so the drawable from the layout or an earlier
        // state stays.
        state.iconResId?.also { resId ->
            frag_info_iv_icon.setImageDrawable(resources.getDrawable(resId, null))
        }

        // A literal title wins over titleResId, so title "A" with a resource id also set shows
        // "A". The view is visible exactly when one of the two is set, so a visible title always
        // gets text.
        frag_info_tv_title.setVisible(state.title != null || state.titleResId != null)
        state.title?.also { title -> frag_info_tv_title.setText(title) }
            ?: state.titleResId?.also { resId -> frag_info_tv_title.setText(getString(resId)) }

        frag_info_tv_description.setVisible(state.description != null || state.descriptionResId != null)
        state.description?.also { description -> frag_info_tv_description.setText(description) }
            ?: state.descriptionResId?.also { resId -> frag_info_tv_description.setText(getString(resId)) }

        frag_info_btn_primary.setVisible(state.primaryBtnIsVisible)
        frag_info_iv_back.setVisible(state.backBtnIsVisible)
        frag_info_iv_app_logo.setVisible(state.logoIsVisible)
        // If both are null, the button keeps the text from the layout or an earlier state.
        state.primaryBtnText?.also { text -> frag_info_btn_primary.setText(text) }
            ?: state.primaryBtnTextResId?.also { resId -> frag_info_btn_primary.setText(getString(resId)) }
    }

    /**
     * The search view is clickable here but has no visibility field in onStateChanged, so it stays
     * as the layout sets it.
     */
    override fun getInitialActions(): List<Flow<InfoAction>> =
        listOf(
            frag_info_btn_primary.clicks().map { InfoAction.PrimaryButtonAction },
            frag_info_iv_back.clicks().map { InfoAction.BackAction },
            frag_info_iv_search.clicks().map { InfoAction.SearchButtonAction },
        )

    override fun handleEffect(effect: Any) {
        if (effect is InfoEffect.OpenInfoEffect) {
            // The dto goes under "INFO_RESULT" to the listener registered for effect.requestKey.
            // Any other effect falls through to the base class.
            setFragmentResult(effect.requestKey, bundleOf("INFO_RESULT" to effect.dto))
        } else {
            super.handleEffect(effect)
        }
    }
}

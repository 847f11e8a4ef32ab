/*
 * Kotlin view extensions: visibility toggles, click and swipe-refresh events as cold Flows, insets
 * handling with the starting paddings, and a first-value throttle for callbacks.
 */
package com.obvera.rusapp.common.extensions

import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.redux.effects.SwipeRefreshCollector
import app.redux.effects.ViewClicksCollector
import app.ui.toolbar.InsetsListener
import app.ui.toolbar.InsetsRequester
import app.util.flow.throttleFirstLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlin.jvm.internal.Ref

/** Shared view helpers of all screens. */
fun View.setVisible(visible: Boolean) {
    // When false, core-ktx isVisible sets GONE rather than INVISIBLE, so hidden views take no
    // layout space.
    isVisible = visible
}

fun View.show() = setVisible(true)

fun View.gone() = setVisible(false)

/** The view's current paddings, kept to add window insets to later. */
fun View.getPadding() = Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)

/**
 * The flow is cold: ViewClicksCollector is invoked with the producer scope each time the flow is
 * collected, and never before.
 */
fun View.clicks(): Flow<Unit> = callbackFlow { ViewClicksCollector(this@clicks)(this) }

/**
 * Works like clicks, but for the swipe-refresh gesture, with its own collector per collection.
 */
fun SwipeRefreshLayout.updates(): Flow<Unit> = callbackFlow { SwipeRefreshCollector(this@updates)(this) }

/** Passes the window insets with the view's initial paddings to [callback]. */
fun View.applyInsets(callback: (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat) {
    // Paddings are read once, here, when the listener is registered, not on each insets pass.
    ViewCompat.setOnApplyWindowInsetsListener(this, InsetsListener(callback, getPadding()))
    // A view that is not yet attached gets an InsetsRequester attach-state listener instead of an
    // immediate insets request.
    if (isAttachedToWindow) requestApplyInsets() else addOnAttachStateChangeListener(InsetsRequester())
}

/** Calls [action] with the first value and drops the values that come within [skipMs] after it. */
@Suppress("UNCHECKED_CAST")
fun <T> throttleFirst(skipMs: Long, scope: CoroutineScope, action: (T) -> Unit): (T) -> Unit =
    throttleFirstLambda(Ref.ObjectRef<Job?>(), scope, action as (Any?) -> Unit, skipMs)

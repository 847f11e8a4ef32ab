/*
 * Drives an AppBarLayout's shadow from the scroll offset of a scrolling view found once, when the
 * behavior is built, by a depth-first search of the given parent. The elevation is recomputed when
 * a touch is intercepted, after each nested scroll, and on each global layout of the parent.
 * Global layout only works once onLayoutChild has stored the app bar. While the content is at its
 * top, the app bar's first child is asked to lay out again once, and onStopNestedScroll allows
 * that again. The global layout listener is registered from a runnable posted to the parent.
 */
package com.obvera.rusapp.common.extensions

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import androidx.core.view.ScrollingView
import androidx.core.view.children

/**
 * Sets the app bar to the given elevation while the first descendant of type ScrollingView is scrolled away
 * from its top, and to zero otherwise.
 */
class OnScrollBehavior(
    private val elevation: Float,
    parentView: ViewGroup?,
) : AppBarLayout.Behavior() {

    /**
     * Zero allows one relayout request in updateElevation; onStopNestedScroll sets it back to
     * zero.
     */
    private var layoutPasses = 0
    /**
     * Resolved only from the constructor's parent, so a scrolling view added later is not seen;
     * null keeps the elevation at zero.
     */
    private var scrollChild: ScrollingView? = findScrollChild(parentView)
    /**
     * Stored by onLayoutChild; until the first layout pass the global layout callbacks do nothing.
     */
    private var appBar: AppBarLayout? = null

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        ev: MotionEvent
    ): Boolean {
        updateElevation(child)
        return super.onInterceptTouchEvent(parent, child, ev)
    }

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        abl: AppBarLayout,
        layoutDirection: Int
    ): Boolean {
        appBar = abl
        super.onLayoutChild(parent, abl, layoutDirection)
        // Returns true whatever super reports, telling the coordinator that this behavior laid out
        // the child.
        return true
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type,
            consumed
        )
        updateElevation(child)
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        abl: AppBarLayout,
        target: View,
        type: Int
    ) {
        super.onStopNestedScroll(coordinatorLayout, abl, target, type)
        // Lets updateElevation issue its one-time relayout request again the next time the content
        // is at its top.
        layoutPasses = 0
    }

    /**
     * Depth-first in child order, returning the first match; for children [TextView, FrameLayout
     * holding a RecyclerView] it returns the RecyclerView. A null parent or no match gives null.
     */
    private fun findScrollChild(parent: ViewGroup?): ScrollingView? {
        var scrollChild: ScrollingView? = null
        if (parent != null) {
            for (child in parent.children) {
                // A child that is neither a ScrollingView nor a ViewGroup becomes a null parent,
                // so the recursive call returns null at once.
                scrollChild = if (child is ScrollingView) child else findScrollChild(child as? ViewGroup)
                if (scrollChild != null) return scrollChild
            }
        } else return null
        return scrollChild
    }

    private fun updateElevation(appBar: AppBarLayout) {
        // An offset of 0 means the content is at its top; an offset of 1 after a one-pixel scroll
        // already turns on the full elevation.
        if (scrollChild != null && scrollChild!!.computeVerticalScrollOffset() > 0) {
            appBar.elevation = elevation
        } else {
            appBar.elevation = 0f
            if (layoutPasses == 0) {
                appBar.getChildAt(0).requestLayout()
                layoutPasses++
            }
        }
    }

    init {
        // follows the parent's layout passes while it is attached to the window
        var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
        if (parentView != null) {
            // Attachment is checked when the posted runnable runs, not when the behavior is
            // constructed.
            parentView.post {
                if (parentView.isAttachedToWindow) {
                    globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            appBar?.let { updateElevation(it) }
                        }
                    }
                    parentView.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
                } else {
                    // Not yet attached: this listener removes itself on the first attach, so it
                    // registers the layout listener only once.
                    parentView.addOnAttachStateChangeListener(object :
                        View.OnAttachStateChangeListener {

                        override fun onViewAttachedToWindow(v: View) {
                            parentView.removeOnAttachStateChangeListener(this)
                            globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    appBar?.let { updateElevation(it) }
                                }
                            }
                            parentView.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
                        }

                        override fun onViewDetachedFromWindow(v: View) = Unit
                    })
                }
                // When detached, no layout listener exists yet, so this only clears the reference;
                // when attached, the layout listener is removed again once the parent detaches.
                if (!parentView.isAttachedToWindow) {
                    globalLayoutListener?.let { listener ->
                        parentView.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
                    }
                    globalLayoutListener = null
                } else parentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) = Unit

                    override fun onViewDetachedFromWindow(v: View) {
                        parentView.removeOnAttachStateChangeListener(this)
                        globalLayoutListener?.let { listener ->
                            parentView.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
                        }
                        globalLayoutListener = null
                    }
                })
            }
        }
    }
}

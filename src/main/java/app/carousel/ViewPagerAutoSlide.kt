/*
 * Slides a ViewPager2 by faking a user drag. An endless loop waits, then animates a float from 0
 * to the target pixel distance, and ViewPagerUpdateListener feeds each step to fakeDragBy. A
 * second listener on the same animator begins the fake drag on start and ends it on end or cancel,
 * so every drag is closed and the pager can settle on a page.
 */
package app.carousel

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun ViewPagerAutoSlide(pager: ViewPager2, delayTime: Long, targetScroll: Int, duration: Long, carouselDirection: ScrollDirection) {
    while(true) {
        // The wait comes before each slide, so the first slide starts one delay after launch;
        // cancelling the job ends the loop at this suspension point.
        delay(delayTime)
        val va = ValueAnimator.ofFloat(0f, targetScroll.toFloat())

        va.interpolator = AccelerateInterpolator(pager.context, null)
        va.duration = duration
        va.addUpdateListener(ViewPagerUpdateListener(va, pager, carouselDirection))
        va.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                pager.endFakeDrag()
            }

            override fun onAnimationCancel(animation: Animator?) {
                pager.endFakeDrag()
            }

            override fun onAnimationStart(animation: Animator?) {
                pager.beginFakeDrag()
            }
        })
        va.start()
    }
}

/**
 * Starts ViewPagerAutoSlide forward on the main thread, one page of targetScroll pixels every
 * few seconds. Cancelling the returned job stops it.
 */
fun ViewPager2.launchAutoScroll(targetScroll: Int): Job = CoroutineScope(Dispatchers.Main).launch {
    ViewPagerAutoSlide(this@launchAutoScroll, AUTO_SLIDE_DELAY, targetScroll, AUTO_SLIDE_DURATION, ScrollDirection.FORWARD)
}

/**
 * The 3000 ms delay is longer than the 500 ms slide, so each animation has finished before the
 * next one starts.
 */
internal const val AUTO_SLIDE_DELAY = 3000L
internal const val AUTO_SLIDE_DURATION = 500L

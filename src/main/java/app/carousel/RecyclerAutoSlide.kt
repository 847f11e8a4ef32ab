package app.carousel

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Scope goes to the listener so that a running slide can finish once the scope is no longer
 * active.
 */
suspend fun RecyclerAutoSlide(scope: CoroutineScope, recyclerView: RecyclerView, delayTime: Long, targetScroll: Int, duration: Long, carouselDirection: ScrollDirection) {
    while(true) {
        delay(delayTime)
        val va = ValueAnimator.ofInt(0, targetScroll)

        va.interpolator = AccelerateInterpolator(recyclerView.context, null)
        va.duration = duration
        va.addUpdateListener(RecyclerUpdateListener(va, scope, recyclerView, targetScroll, carouselDirection))
        va.start()
    }
}

/**
 * Starts RecyclerAutoSlide forward on the main thread with the launched coroutine as its scope,
 * so a slide under way when the job is cancelled is finished smoothly.
 */
fun RecyclerView.launchScroll(targetScroll: Int): Job = CoroutineScope(Dispatchers.Main).launch {
    RecyclerAutoSlide(this, this@launchScroll, AUTO_SLIDE_DELAY, targetScroll, AUTO_SLIDE_DURATION, ScrollDirection.FORWARD)
}

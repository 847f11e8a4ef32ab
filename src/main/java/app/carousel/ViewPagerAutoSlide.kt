package app.carousel

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.delay

/**
 * Loops until the calling coroutine is cancelled, which makes delay throw. Each round waits
 * delayTime ms, then fake-drags targetScroll pixels over duration ms.
 */
suspend fun ViewPagerAutoSlide(pager: ViewPager2, delayTime: Long, targetScroll: Int, duration: Long, carouselDirection: ScrollDirection) {
    while(true) {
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

            // Begin and end bracket the animation so ViewPagerUpdateListener's fakeDragBy calls
            // have an active drag. Cancel ends it too.
            override fun onAnimationStart(animation: Animator?) {
                pager.beginFakeDrag()
            }
        })
        va.start()
    }
}

/*
 * Converts each animator frame into a fake drag by the change since the previous frame, negated
 * for FORWARD; e.g. previous 100 and current 130 drags −30 forward.
 */
package app.carousel

import android.animation.ValueAnimator
import androidx.viewpager2.widget.ViewPager2

class ViewPagerUpdateListener(
    private val animator: ValueAnimator,
    private val pager: ViewPager2,
    private val direction: ScrollDirection,
    private var previous: Float = 0f

) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator?) {

        val current = animator.animatedValue as Float
        if (direction ==ScrollDirection.BACK)
            pager.fakeDragBy(current - previous)
        else
            pager.fakeDragBy(-(current - previous))
        previous = current
    }

}

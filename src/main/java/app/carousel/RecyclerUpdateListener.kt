/*
 * Turns a ValueAnimator's integer progress into RecyclerView scrolling, scrolling only by the
 * change since the previous frame so the steps add up to the animated distance. For example, with
 * previous 40 and current 55, FORWARD scrolls 15 px and BACK scrolls −15 px.
 */
package app.carousel

import android.animation.ValueAnimator
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class RecyclerUpdateListener(
    private val animator: ValueAnimator,
    private val scope: CoroutineScope,
    private val recyclerView: RecyclerView,
    private val distance: Int,
    private val direction: ScrollDirection,
    private var previous: Int = 0
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator?) {

        val current = animator.animatedValue as Int
        if (scope.isActive) {
            if (direction == ScrollDirection.FORWARD)
                recyclerView.scrollBy(current - previous, 0)
            else
                recyclerView.scrollBy(-(current - previous), 0)
        } else {
            // Once the scope is cancelled, the rest of the distance is finished in one smooth
            // scroll, e.g. 300 − 120 = 180 px, and the animator is cancelled so no further frames
            // arrive.
            if (direction == ScrollDirection.FORWARD)
                recyclerView.smoothScrollBy(distance - previous, 0)
            else
                recyclerView.smoothScrollBy(-(distance - previous), 0)
            animator.cancel()
        }
        previous = current
    }

}

/*
 * Orders app categories by ascending order value, used when sorting category lists.
 */
package apps.interactor

import app.model.AppCategory

class RankComparator : Comparator<AppCategory> {
    override fun compare(
        first: AppCategory,
        second: AppCategory
    ): Int {
        // compareValues puts a null order before any value. Equal orders give 0, and sortedWith is
        // stable, so such categories keep their input order.
        return compareValues(first.order, second.order)
    }
}

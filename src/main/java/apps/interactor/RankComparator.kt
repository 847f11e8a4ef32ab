package apps.interactor

import app.model.AppCategory

class RankComparator<T> : Comparator<T> {
    override fun compare(
        first: T,
        second: T
    ): Int {
        // Unchecked casts: any T other than AppCategory throws ClassCastException when compared.
        val firstCategory = first as AppCategory
        val secondCategory = second as AppCategory
        return compareValues(firstCategory.order, secondCategory.order)
    }
}

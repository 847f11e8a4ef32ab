package apps.repository

import com.obvera.rusapp.data.network.BannerData

/**
 * Every element must be a BannerData. Any other type fails the cast with a ClassCastException.
 */
class BannerOrderComparator<T : Any> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        val bannerData1 = first as BannerData
        val bannerData2 = second as BannerData

        // Sorts by order, smallest first.
        return compareValues(bannerData1.order, bannerData2.order)
    }
}

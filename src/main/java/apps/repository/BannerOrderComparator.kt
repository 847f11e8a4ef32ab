/*
 * Sorts banners in ascending order by their order value, compared with compareValues.
 */
package apps.repository

import com.obvera.rusapp.data.network.BannerData

class BannerOrderComparator : Comparator<BannerData> {
    override fun compare(first: BannerData, second: BannerData): Int {
        return compareValues(first.order, second.order)
    }
}

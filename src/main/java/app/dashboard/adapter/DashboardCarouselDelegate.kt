/*
 * Adapter delegate that shows a banner carousel. Based on the smallest screen width, it uses a
 * ViewPager2 on phones and a horizontal RecyclerView on tablets. Each bind builds a new
 * BannerCarouselAdapter, moves it to the middle when it loops, and starts an auto-scroll coroutine
 * job. The job, the page callback and the scroll listener are held in fields shared with
 * CarouselPageCallback and CarouselScrollListener, which cancel and replace the job as the user
 * scrolls. onViewRecycled cancels the job and detaches the stored callback or listener.
 */
package app.dashboard.adapter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.dashboard.topcategory.model.CarouselViewItem
import app.dashboard.carousel.BannerCarouselAdapter
import app.dashboard.carousel.HorizontalSpacingDecoration
import app.carousel.launchAutoScroll
import app.carousel.launchScroll
import app.model.Banner
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.obvera.applist.R
import kotlinx.coroutines.Job

class DashboardCarouselDelegate(
    val bannerClickListener: (Banner) -> Unit
) : AdapterDelegate<List<Any>>() {

    companion object {

        /**
         * This is a dimension resource id, not a pixel value; onBindViewHolder resolves it to
         * pixels.
         */
        private val BANNER_TABLET_WIDTH = R.dimen.banner_tablet_width
    }

    /**
     * Replaced on every bind and cleared on recycle, so it refers only to the most recently bound
     * carousel.
     */
    var carouselAdapter: BannerCarouselAdapter? = null
    /**
     * Shared with the listener classes, which cancel and reassign it.
     */
    var autoScrollJob: Job? = null
    var pageCallback: ViewPager2.OnPageChangeCallback? = null
    var scrollListener: RecyclerView.OnScrollListener? = null

    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is CarouselViewItem

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val carouselItem = items[position] as CarouselViewItem
        val carouselHolder = holder as CarouselViewHolder
        val context = carouselHolder.carouselView.context
        val resources = context.resources
        val itemMargin = resources.getDimensionPixelOffset(R.dimen.default_margin)

        // Phones get a ViewPager2 carousel, tablets a horizontal RecyclerView
        if (resources.configuration.smallestScreenWidthDp < context.resources.getInteger(R.integer.smallestTabletScreenWidthDp)
        ) {
            // The pager loops only with two or more banners; null or a single banner gives a plain
            // pager.
            val infiniteScroll = (carouselItem.banners?.size ?: 0) > 1

            carouselAdapter = BannerCarouselAdapter(
                infinite = infiniteScroll,
                carouselItem.banners ?: emptyList(),
                onBannerClick = bannerClickListener
            )
            (carouselHolder.carouselView as? ViewPager2)?.let { viewPager2 ->
                val spacingDecoration = HorizontalSpacingDecoration(
                    context,
                    R.dimen.default_half_margin,
                    edgeSpacingRes = R.dimen.default_half_margin
                )

                with(viewPager2) {

                    clearAnimation()
                    adapter = carouselAdapter
                    // Keeps one page on each side of the current page laid out, so the page
                    // transformer can shift the neighbouring pages into view.
                    offscreenPageLimit = 1

                    // The pager jumps only while it is still at item 0, so a rebind does not reset
                    // the user's position.
                    if (currentItem == 0 && carouselAdapter?.infinite == true) {
                        carouselItem.banners?.let { banners ->
                            val middleCycle = carouselAdapter!!.itemCount / banners.size / 2
                            // ViewPager2 will not change the current item during a fake drag, so
                            // any such drag is ended first.
                            if (isFakeDragging) endFakeDrag()
                            setCurrentItem(banners.size * middleCycle, false)
                        }
                    }
                    // A pixel offset of half a margin plus a full margin. For example, 8 + 16 =
                    // 24, so the page at position 1 is shifted 24 px toward the centre.
                    val pageOffset = resources.getDimension(R.dimen.default_half_margin) + itemMargin
                    setPageTransformer(PageTransformer(pageOffset))
                    // Decorations stay on the view across binds; checking the count keeps them
                    // from piling up on each rebind.
                    if (itemDecorationCount == 0) addItemDecoration(spacingDecoration)

                    if (carouselAdapter?.infinite == true) {
                        val screenWidth = context.resources.displayMetrics.widthPixels

                        // The old job is cancelled before relaunching, so repeated binds do not
                        // leave several jobs scrolling the same pager.
                        autoScrollJob?.cancel()
                        autoScrollJob = launchAutoScroll(screenWidth)

                        // The previous callback is unregistered before a new one replaces it, for
                        // the same reason.
                        pageCallback?.let { unregisterOnPageChangeCallback(it) }
                        pageCallback = CarouselPageCallback(
                            this,
                            screenWidth,
                            context,
                            resources,
                            itemMargin,
                            this@DashboardCarouselDelegate,
                            carouselItem,
                        )

                        registerOnPageChangeCallback(pageCallback!!)
                    }
                }
            }
        } else {

            // Screen width in pixels from the system display metrics.
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels
            val bannerTabletWidth = resources.getDimensionPixelSize(BANNER_TABLET_WIDTH)
            val bannersCount = carouselItem.banners?.size ?: 0
            val itemSpacing = resources.getDimensionPixelOffset(R.dimen.default_quarter_margin)
            // Half of the width left over after all banners are laid out with double spacing in
            // each gap. Example: a 1200 px screen with 2 banners of 400 px and 8 px spacing gives
            // (1200 - (800 + 16)) / 2 = 192.
            val peekSize =
                (screenWidth - (bannersCount * bannerTabletWidth + (bannersCount - 1) * itemSpacing * 2)) / 2
            // The row loops only when the banners overflow the screen, that is, when the leftover
            // on each side is smaller than the default margin. In the example, 16 > 192 is false,
            // so the row stays static.
            val isCircular = bannersCount > 0 && itemMargin > peekSize
            val banners = carouselItem.banners ?: emptyList()

            carouselAdapter = BannerCarouselAdapter(
                infinite = isCircular,
                carouselItem.banners ?: emptyList(),
                onBannerClick = bannerClickListener
            )
            (carouselHolder.carouselView as? RecyclerView)?.let { recyclerView ->
                with(recyclerView) {
                    adapter = carouselAdapter
                    // Looping rows use the default margin at their edges; static rows use
                    // peekSize, which centres the banners.
                    if (itemDecorationCount == 0) addItemDecoration(
                        HorizontalSpacingDecoration(
                            context,
                            itemSpacingDefault = itemSpacing,
                            edgeSpacingDefault = if (carouselAdapter!!.infinite) itemMargin else peekSize
                        )
                    )

                    // One banner slot is the banner width plus spacing on both sides, for example
                    // 400 + 16 = 416.
                    val itemWidth = bannerTabletWidth + 2 * itemSpacing
                    // An offset of 0 means the list has not been scrolled yet. Because infinite
                    // requires bannersCount > 0, banners.size is nonzero in the division below.
                    if (carouselAdapter!!.infinite && computeHorizontalScrollOffset() == 0) {
                        // Starts at the first banner of the middle cycle, the same as in the phone
                        // branch.
                        scrollToPosition(carouselAdapter!!.itemCount / banners.size / 2 * banners.size)
                        // Posted rather than run now, so the shift back by itemMargin is queued
                        // behind the jump above.
                        post(
                            CarouselAutoScroll(
                                recyclerView = this,
                                context,
                                itemSpacing,
                                itemMargin,
                                peekSize,
                                bannersCount,
                                bannerTabletWidth,
                                this@DashboardCarouselDelegate,
                                carouselItem
                            )
                        )

                        // Launches auto-scroll with one item slot as the scroll distance.
                        autoScrollJob = launchScroll(itemWidth)

                        // The listener is stored so onViewRecycled can remove it.
                        CarouselScrollListener(
                            this,
                            itemWidth,
                            context,
                            itemSpacing,
                            itemMargin,
                            peekSize,
                            bannersCount,
                            bannerTabletWidth,
                            this@DashboardCarouselDelegate,
                            carouselItem
                        )
                            .also { scrollListener = it }
                            .let { addOnScrollListener(it) }
                    }
                }
            }
        }
    }

    /**
     * Inflates the carousel row without attaching it; onBindViewHolder accepts its carousel view
     * as either a ViewPager2 or a RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_dashboard_carousel, parent, false)
        return CarouselViewHolder(view)
    }

    /**
     * Undoes the last bind's setup. It drops the adapter reference, cancels the job, and removes
     * the stored callback or listener when the item view is of the matching type.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        carouselAdapter = null
        autoScrollJob?.cancel()

        pageCallback?.let { callback ->
            (holder.itemView as? ViewPager2)?.unregisterOnPageChangeCallback(callback)
        }

        scrollListener?.let { listener ->
            (holder.itemView as? RecyclerView)?.removeOnScrollListener(listener)
        }
    }

    class CarouselViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both branches look up this same id and cast the result to the type they need.
         */
        val carouselView = itemView.findViewById<View>(R.id.item_dashboard_carousel_vp2)
    }

}

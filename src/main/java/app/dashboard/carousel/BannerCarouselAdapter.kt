/*
 * Feeds a banner carousel, either as a plain list or, when infinite, as a near-endless list that
 * cycles through the same banners. Each bind attaches a fresh BannerClickListener to the holder's
 * BannerView and copies the banner's non-null fields into that view.
 */
package app.dashboard.carousel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.Banner
import com.obvera.applist.R
import com.obvera.rusapp.presentation.dashboard.carousel.BannerView

class BannerCarouselAdapter(
    val infinite: Boolean,
    private val banners: List<Banner>,
    private val onBannerClick: (Banner) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Infinite mode reports Int.MAX_VALUE items, so scrolling in practice never reaches an end;
     * onBindViewHolder wraps positions back onto the banner list.
     */
    override fun getItemCount(): Int = if (infinite) Int.MAX_VALUE else banners.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BannerViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_carousel_banner, parent, false),
            onBannerClick
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val typedHolder = holder as BannerViewHolder
        // Wraps the position onto the list, e.g. with 3 banners position 7 shows index 7 % 3 = 1.
        // This needs a non-empty list.
        val banner = banners[position % banners.size]
        (typedHolder.findCachedView(R.id.frag_carousel_banner_bv) as BannerView).setOnClickListener(
            BannerClickListener(typedHolder, banner)
        )
        // Each setter runs only when its banner field is non-null.
        banner.developer?.let { (typedHolder.findCachedView(R.id.frag_carousel_banner_bv) as BannerView).setDeveloper(it) }
        banner.appName?.let { (typedHolder.findCachedView(R.id.frag_carousel_banner_bv) as BannerView).setAppName(it) }
        banner.background?.let { (typedHolder.findCachedView(R.id.frag_carousel_banner_bv) as BannerView).setBannerBackground(it) }
        banner.appIcon?.let { (typedHolder.findCachedView(R.id.frag_carousel_banner_bv) as BannerView).setAppIcon(it) }
        banner.textColor?.let { (typedHolder.findCachedView(R.id.frag_carousel_banner_bv) as BannerView).setTextColor(it) }
    }

}

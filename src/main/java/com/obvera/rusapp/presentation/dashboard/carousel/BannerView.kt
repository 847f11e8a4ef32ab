/*
 * The setters are independent and may be called in any order. Both images load asynchronously
 * through Glide into views created at construction, and setTextColor parses the colour string once
 * and applies it to both labels.
 */
package com.obvera.rusapp.presentation.dashboard.carousel

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide

/**
 * A banner of the dashboard carousel: the background image fills the view, and the app's icon,
 * name and developer sit at its bottom start. The children are built in code.
 */
class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Converts dp to pixels; at density 2.75, the 48 dp icon is (48 * 2.75).toInt() = 132 px.
     */
    private val density = resources.displayMetrics.density

    /**
     * CENTER_CROP scales the image to cover the whole banner, keeping its aspect ratio, and crops
     * whatever overflows.
     */
    private val backgroundView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    private val iconView = ImageView(context)

    private val appNameView = TextView(context).apply {
        typeface = Typeface.DEFAULT_BOLD
        // TextView.setTextSize(float) reads the value in sp, so the text follows the user's font
        // scale.
        textSize = 16f
    }

    private val developerView = TextView(context).apply {
        textSize = 12f
    }

    init {
        // Added first, so FrameLayout draws it under the text row added later.
        addView(backgroundView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val texts = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(appNameView)
            addView(developerView)
        }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // Keeps the icon square at 48 dp, whatever the image size.
            val iconSize = (48 * density).toInt()
            addView(iconView, LinearLayout.LayoutParams(iconSize, iconSize))
            addView(texts, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                marginStart = (12 * density).toInt()
            })
        }
        // Keeps the row 16 dp from the banner edges; at density 2.75 that is 44 px.
        val margin = (16 * density).toInt()
        addView(row, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START).apply {
            setMargins(margin, margin, margin, margin)
        })
    }

    fun setBannerBackground(url: String) {
        // Glide.with(this) ties the load to the lifecycle of the view's host. A new load into the
        // same ImageView cancels the earlier one, so rebinding shows the latest url.
        Glide.with(this).load(url).into(backgroundView)
    }

    fun setAppIcon(url: String) {
        Glide.with(this).load(url).into(iconView)
    }

    fun setAppName(name: String) {
        appNameView.text = name
    }

    fun setDeveloper(developer: String) {
        developerView.text = developer
    }

    /**
     * Takes a colour string such as "#FFFFFF" and applies it to the name and the developer.
     */
    fun setTextColor(color: String) {
        // An unknown colour string makes Color.parseColor throw IllegalArgumentException before
        // either label changes.
        val parsed = Color.parseColor(color)
        appNameView.setTextColor(parsed)
        developerView.setTextColor(parsed)
    }
}

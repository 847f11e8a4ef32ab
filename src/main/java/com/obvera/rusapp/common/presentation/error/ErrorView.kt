/*
 * Error panel that inflates its layout, looks up its icon, texts and button, and fills them from
 * an ErrorDto in setError. Each text uses the resource id when it is set and the plain string
 * otherwise. setError shows the panel. A button click runs the DTO's action and then hides the
 * panel.
 */
package com.obvera.rusapp.common.presentation.error

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.obvera.rusapp.common.R
import com.obvera.rusapp.common.extensions.gone
import com.obvera.rusapp.common.extensions.setVisible
import com.obvera.rusapp.common.extensions.show
import g.g.a.b.l.error.ErrorDto

class ErrorView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    /**
     * This block must stay above the properties below, because their lookups run in declaration
     * order and need the inflated views.
     */
    init {
        inflate(context, R.layout.view_error, this)
    }

    val icon: ImageView = findViewById(R.id.view_error_iv_icon)
    val titleView: TextView = findViewById(R.id.view_error_tv_title)
    val descriptionView: TextView = findViewById(R.id.view_error_tv_description)
    val primaryButton: Button = findViewById(R.id.view_error_btn_primary)

    fun setError(dto: ErrorDto) {

        // When both the resource id and the string are null, the text is set to null, which clears
        // an earlier error's title.
        dto.titleResId?.let(titleView::setText) ?: run {
            titleView.text = dto.title
        }

        dto.descriptionResId?.let(descriptionView::setText) ?: run {
            descriptionView.text = dto.description
        }

        descriptionView.visibility =
            if (dto.description != null || dto.descriptionResId != null) View.VISIBLE else View.GONE

        dto.iconResId?.let { icon.setImageResource(it) }
        icon.setVisible(dto.iconIsVisible)

        dto.primaryBtnTextResId?.let(primaryButton::setText) ?: run {
            primaryButton.text = dto.primaryBtnText
        }

        primaryButton.visibility =
            if (dto.primaryBtnTextResId != null || dto.primaryBtnText != null) View.VISIBLE else View.GONE

        // Each call replaces the previous listener, so only the action from the latest DTO runs.
        primaryButton.setOnClickListener {
            dto.primaryButtonClickAction.invoke()
            this@ErrorView.gone()
        }

        this@ErrorView.show()
    }
}

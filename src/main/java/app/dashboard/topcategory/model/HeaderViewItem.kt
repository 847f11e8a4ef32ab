/*
 * Section header item: a title string resource, bottom padding defaulting to 0 and top padding
 * defaulting to default_large_margin.
 */
package app.dashboard.topcategory.model

import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import com.obvera.applist.R

data class HeaderViewItem(
    @StringRes val title: Int,
    @DimenRes val bottomPadding: Int = 0,
    @DimenRes val topPadding: Int = R.dimen.default_large_margin
)

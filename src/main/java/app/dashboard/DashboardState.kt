/*
 * Dashboard screen state; viewItems mixes carousel, header and category items.
 */
package app.dashboard

import g.g.a.b.l.error.ErrorDto

data class DashboardState(
    val viewItems: List<Any>,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val errorDto: ErrorDto? = null,
)

/*
 * Wraps the list of categories that make up a top-categories response.
 */
package com.obvera.rusapp.data.network

data class TopCategoriesResponse(val topCategories: List<CategoryData>)

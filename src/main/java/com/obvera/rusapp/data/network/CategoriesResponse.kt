/*
 * Wrapper for the category list returned by the categories endpoint.
 */
package com.obvera.rusapp.data.network

data class CategoriesResponse(val categories: List<CategoryData>)

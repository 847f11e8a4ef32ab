package com.obvera.rusapp.ui.recycler.decoration

import com.obvera.rusapp.ui.list.decoration.SpacingDecoration

/** The list spacing (sides, top and bottom edge, between items) under the name the category screen uses. */
typealias ItemDecorationSides = SpacingDecoration

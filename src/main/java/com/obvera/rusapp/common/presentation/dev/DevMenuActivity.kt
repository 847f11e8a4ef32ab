package com.obvera.rusapp.common.presentation.dev

import f.b.k.e

/**
 * Declares nothing beyond its superclass e.
 */
class DevMenuActivity : e()

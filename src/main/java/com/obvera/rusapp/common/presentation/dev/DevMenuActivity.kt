package com.obvera.rusapp.common.presentation.dev

import androidx.appcompat.app.AppCompatActivity

/**
 * Declares nothing beyond its superclass AppCompatActivity.
 */
class DevMenuActivity : AppCompatActivity()

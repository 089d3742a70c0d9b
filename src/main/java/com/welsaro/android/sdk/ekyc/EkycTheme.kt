/*
 * Holds the Compose color palettes for light mode and, optionally, dark mode.
 */
package com.welsaro.android.sdk.ekyc

import androidx.compose.material.Colors

data class EkycTheme(
    val lightThemeColorPalette: Colors,
    val darkThemeColorPalette: Colors? = null
)

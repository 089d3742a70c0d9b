package com.welsaro.android.sdk.ekyc

import androidx.compose.material.Colors as k_2

/**
 * The dark palette defaults to null, so only the light one is required.
 */
data class EkycTheme(
    val lightThemeColorPalette: k_2,
    val darkThemeColorPalette: k_2? = null
)

package com.welsaro.android.sdk.ekyc

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs Compose UI from the composable bodies written as classes: they receive their Composer as an
 * argument, and a composable lambda is invoked with it the same way.
 */
internal fun Composer.content(content: @Composable () -> Unit) {
    @Suppress("UNCHECKED_CAST")
    (content as Any as (Composer, Int) -> Unit)(this, 0)
}

/*
 * Two unchecked casts that let composable code be called, or passed as a Compose slot, as an
 * ordinary function value taking a Composer and an Int.
 */
package com.welsaro.android.sdk.ekyc

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

/**
 * Runs Compose UI from the composable bodies written as classes: they receive their Composer as an
 * argument, and a composable lambda is invoked with it the same way.
 */
internal fun Composer.content(content: @Composable () -> Unit) {
    @Suppress("UNCHECKED_CAST")
    (content as Any as (Composer, Int) -> Unit)(this, 0)
}

/**
 * A composable lambda as the slot type of a Compose call. ComposableLambda serves every arity, so
 * this is an unchecked cast: a cast to a function type would check the first arity it implements.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> ComposableLambda.asSlot(): T = this as T

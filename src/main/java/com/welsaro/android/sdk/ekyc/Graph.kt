package com.welsaro.android.sdk.ekyc

import kotlinx.coroutines.Dispatchers

/**
 * The objects the view model is built from.
 */
object Graph {
    val commonRepo by lazy { CommonRepo(Dispatchers.Main) }
}

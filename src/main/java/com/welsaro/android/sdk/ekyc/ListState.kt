package com.welsaro.android.sdk.ekyc

/**
 * The states the server lists, in its order.
 */
class ListState(val states: List<State>)

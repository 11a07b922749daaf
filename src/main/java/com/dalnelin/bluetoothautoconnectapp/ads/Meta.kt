package com.dalnelin.bluetoothautoconnectapp.ads

/**
 * The remote config's `Meta` node: a count that rises whenever the ad ids change.
 */
class Meta(var count: Int? = null, var version: String? = null)

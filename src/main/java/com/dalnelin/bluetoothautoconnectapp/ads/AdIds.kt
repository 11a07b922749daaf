/*
 * Mutable holder for six optional ad identifier strings, each null by default.
 */
package com.dalnelin.bluetoothautoconnectapp.ads

class AdIds(var appId: String? = null, var intId: String? = null, var natId: String? = null,
            var banId: String? = null, var openId: String? = null,
            var splashInt: String? = null)

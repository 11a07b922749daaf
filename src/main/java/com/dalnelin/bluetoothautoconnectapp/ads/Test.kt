/*
 * Holds the same six nullable, mutable identifier strings as AdIds, all null by default.
 */
package com.dalnelin.bluetoothautoconnectapp.ads

class Test(var appId: String? = null, var intId: String? = null, var natId: String? = null,
            var banId: String? = null, var openId: String? = null,
            var splashInt: String? = null)

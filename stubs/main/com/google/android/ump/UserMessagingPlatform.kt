// Stand-in for Google's User Messaging Platform (a consent service, not rebuilt here): consent is
// never required and ads may always be requested, so the update succeeds and no form is shown.
package com.google.android.ump

import android.app.Activity
import android.content.Context

/**
 * Hands every caller one shared consent object; its requestConsentInfoUpdate calls onSuccess
 * before returning, whereas the real platform reports only after its request completes, and
 * loadAndShowConsentFormIfRequired calls the listener with a null error at once.
 */
class FormError(private val errorCode: Int, private val message: String) {
    fun getErrorCode() = errorCode
    fun getMessage() = message
}

class ConsentRequestParameters private constructor(val tagForUnderAgeOfConsent: Boolean) {
    class Builder {
        private var underAge = false

        fun setTagForUnderAgeOfConsent(underAge: Boolean): Builder {
            this.underAge = underAge
            return this
        }

        fun build() = ConsentRequestParameters(underAge)
    }
}

interface ConsentInformation {
    enum class PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }

    val privacyOptionsRequirementStatus: PrivacyOptionsRequirementStatus

    fun requestConsentInfoUpdate(
        activity: Activity, params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener, onFailure: OnConsentInfoUpdateFailureListener
    )

    fun canRequestAds(): Boolean
}

fun interface OnConsentFormDismissedListener {
    fun onConsentFormDismissed(formError: FormError?)
}

object UserMessagingPlatform {
    private val notRequired = object : ConsentInformation {
        override val privacyOptionsRequirementStatus =
            ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED

        override fun requestConsentInfoUpdate(
            activity: Activity, params: ConsentRequestParameters,
            onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
            onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener
        ) = onSuccess.onConsentInfoUpdateSuccess()

        override fun canRequestAds() = true
    }

    fun getConsentInformation(context: Context): ConsentInformation = notRequired

    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: OnConsentFormDismissedListener) {
        listener.onConsentFormDismissed(null)
    }
}

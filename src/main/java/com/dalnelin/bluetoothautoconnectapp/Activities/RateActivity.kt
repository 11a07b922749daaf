/*
 * Shows a rate-the-app screen in the user's saved language, with two buttons. Rate opens this
 * app's store listing, and Exit closes every activity in the task.
 */
package com.dalnelin.bluetoothautoconnectapp.Activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.dalnelin.bluetoothautoconnectapp.LanguagePreferenceHelper
import com.dalnelin.bluetoothautoconnectapp.LocaleHelper
import com.dalnelin.bluetoothautoconnectapp.databinding.ActivityRateBinding

class RateActivity : AppCompatActivity() {
    lateinit var binding: ActivityRateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val savedLanguage = LanguagePreferenceHelper.getSavedLanguage(this)
        Log.d("TAG", "initInstance:---------- $savedLanguage")

        // The locale is applied before the layout is inflated, so the inflated text uses the saved
        // language.
        LocaleHelper.setAppLanguage(this, savedLanguage)
        binding = ActivityRateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnRate.setOnClickListener {
            rateApp()

        }
        binding.btnExit.setOnClickListener {
            // Finishes this activity and every activity below it in the same task.
            finishAffinity()

        }
    }

    private fun rateApp() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }
}

/*
 * Shows the language picker list and saves the chosen language code. The adapter starts with the
 * saved code highlighted, and it falls back to its default check when that code is not in the
 * list. Taps come back through languageSelected, which updates strLangCode and the adapter's
 * highlight. Done saves strLangCode, applies the locale, marks onboarding complete and replaces
 * this screen with MainActivity.
 */
package com.dalnelin.bluetoothautoconnectapp.Activities

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.annas.admobads.InterstitialManager
import com.annas.admobads.NativeManager
import com.dalnelin.bluetoothautoconnectapp.Adapters.AdapterLanguage
import com.dalnelin.bluetoothautoconnectapp.LanguagePreferenceHelper
import com.dalnelin.bluetoothautoconnectapp.LocaleHelper
import com.dalnelin.bluetoothautoconnectapp.Models.LanguageModel
import com.dalnelin.bluetoothautoconnectapp.R
import com.dalnelin.bluetoothautoconnectapp.databinding.ActivityLanguageBinding
import com.dalnelin.bluetoothautoconnectapp.utils.MyAppConfig

class LanguageActivity : AppCompatActivity(), AdapterLanguage.onClickLangItem {
    private lateinit var binding: ActivityLanguageBinding
    val arrayList = ArrayList<LanguageModel>()

    /**
     * Done saves this value: the saved language when it is in the list, else "en", until
     * languageSelected changes it.
     */
    var strLangCode: String = "en"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocaleHelper.setAppLanguage(this, LanguagePreferenceHelper.getSavedLanguage(this))
        binding = ActivityLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setLanguages()

        NativeManager.showNativeAds(this,MyAppConfig.getInstance()?.realNativeId!!)

        binding.doneBtn.setOnClickListener {
            nextAct()
        }

    }

    private fun setLanguages() {
        arrayList.clear()
        arrayList.addAll(getLanguageData())
        val adapterLanguage = AdapterLanguage(this, this)
        adapterLanguage.setLang(arrayList)
        val code = LanguagePreferenceHelper.getSavedLanguage(this)
        adapterLanguage.setSelectedLangCode(code)
        binding.langRcv.layoutManager = LinearLayoutManager(this)
        binding.langRcv.adapter = adapterLanguage
        // A saved code outside the list, such as one left by an earlier list, matches no row, so
        // the adapter's default check is applied instead.
        if (!arrayList.any { it.code == code}){
            adapterLanguage.setDefaultCheck()
        } else {
            strLangCode = code
        }
        adapterLanguage.notifyDataSetChanged()
    }

    private fun getLanguageData(): Collection<LanguageModel> {
        val languageList = ArrayList<LanguageModel>()
        languageList.add(LanguageModel("English", "en", R.drawable.ic_english))
        languageList.add(LanguageModel("Arabic", "ar", R.drawable.ic_arabic))
        languageList.add(LanguageModel("French", "fr", R.drawable.ic_france))
        languageList.add(LanguageModel("German", "de", R.drawable.ic_germany))
        languageList.add(LanguageModel("Portuguese", "pt", R.drawable.ic_portugal))
        languageList.add(LanguageModel("Indonesian", "id", R.drawable.ic_indonesia))
        languageList.add(LanguageModel("Russian", "ru", R.drawable.ic_russia))
        languageList.add(LanguageModel("Turkish", "tr", R.drawable.ic_turkey))
        languageList.add(LanguageModel("Vietnamese", "vi", R.drawable.ic_vietname))
        languageList.add(LanguageModel("Spanish", "es", R.drawable.ic_spain))
        languageList.add(LanguageModel("Chinese", "zh", R.drawable.ic_china))
        languageList.add(LanguageModel("Korean", "ko", R.drawable.ic_korean))
        languageList.add(LanguageModel("Thai", "th", R.drawable.ic_thailand))
        languageList.add(LanguageModel("Persian", "fa", R.drawable.ic_persian))
        return languageList
    }

    override fun languageSelected(languageModel: LanguageModel) {
        strLangCode = languageModel.code
        // The safe cast makes this a no-op if the list holds no AdapterLanguage.
        val adapterLanguage = binding.langRcv.adapter as? AdapterLanguage
        adapterLanguage?.setSelectedLangCode(strLangCode)
    }

    private fun nextAct() {
        // Four interactions are counted toward the interstitial threshold for this single tap.
        InterstitialManager.addInteraction()
        InterstitialManager.addInteraction()
        InterstitialManager.addInteraction()
        InterstitialManager.addInteraction()
        LanguagePreferenceHelper.saveLanguagePreference(this, strLangCode)
        Log.d("TAG", "nextAct:--- $strLangCode")
        // Applied after saving so the preference and the active locale agree before MainActivity
        // is created.
        LocaleHelper.setAppLanguage(this, strLangCode)
        MyAppConfig.getInstance()?.setOnBoardingCompleted(true)
            startActivity(Intent(this@LanguageActivity, MainActivity::class.java))
            // Finishing removes this screen from the back stack, so back from MainActivity does
            // not return to the picker.
            finish()
    }
}

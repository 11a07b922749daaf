/*
 * First-run pages: a ViewPager2 shows the four fragment_onboarding_* layouts; Previous and Next
 * move between them, and Next on the last page opens the language picker.
 */
package com.dalnelin.bluetoothautoconnectapp.Onboarding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalnelin.bluetoothautoconnectapp.Activities.LanguageActivity
import com.dalnelin.bluetoothautoconnectapp.LanguagePreferenceHelper
import com.dalnelin.bluetoothautoconnectapp.LocaleHelper
import com.dalnelin.bluetoothautoconnectapp.R

class OnboardingActivity : AppCompatActivity() {
    private val pages = intArrayOf(
        R.layout.fragment_onboarding_one, R.layout.fragment_onboarding_two,
        R.layout.fragment_onboarding_three, R.layout.fragment_onboarding_four
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocaleHelper.setAppLanguage(this, LanguagePreferenceHelper.getSavedLanguage(this))
        setContentView(R.layout.activity_onboarding)
        val viewPager = findViewById<ViewPager2>(R.id.viewPager)
        viewPager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = pages.size
            override fun getItemViewType(position: Int) = pages[position]
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        val previous = findViewById<ImageView>(R.id.previousButton)
        val previousLabel = findViewById<View>(R.id.previousLabel)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                previous.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
                previousLabel.visibility = previous.visibility
            }
        })
        previous.setOnClickListener { viewPager.currentItem = viewPager.currentItem - 1 }
        findViewById<View>(R.id.nextButton).setOnClickListener {
            if (viewPager.currentItem < pages.size - 1) {
                viewPager.currentItem = viewPager.currentItem + 1
            } else {
                startActivity(Intent(this, LanguageActivity::class.java))
                finish()
            }
        }
    }
}

/*
 * Runs the first-run onboarding as a ViewPager2 of three OnBoardingFragment pages, each given its
 * index through the "position" argument. The pager gets a shared touch listener, and the next
 * button gets a ClickListener bound to this activity with the argument 3. An analytics event is
 * logged when the screen opens.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import ads.AdsUtils
import app.listeners.ClickListener
import app.listeners.OnBoardingTouchListener
import app.ui.binding.ActivityOnBoardingBinding
import app.vault.OnBoardingFragment
import com.zennolix.applocker.lockapps.password.MainApplication

/**
 * First-run onboarding: three animated pages; Next on the last one opens SelectLanguage.
 */
class OnBoardingActivity : AppCompatActivity() {

    lateinit var binding: ActivityOnBoardingBinding

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(MainApplication.languageManager?.applyLanguage(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnBoardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AdsUtils.logFirebaseEvent(this, "onboarding_screen_opened")

        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            // The count is fixed at three, so createFragment only ever receives positions 0 to 2.
            override fun getItemCount(): Int = 3

            // FragmentStateAdapter can destroy and recreate pages, so the index goes in the
            // arguments Bundle, which survives recreation, rather than in a constructor parameter.
            override fun createFragment(position: Int): Fragment = OnBoardingFragment().apply {
                arguments = Bundle().apply { putInt("position", position) }
            }
        }
        binding.viewPager.setOnTouchListener(OnBoardingTouchListener.INSTANCE)
        binding.nextButton.setOnClickListener(ClickListener(this, 3))
    }
}

/*
 * Shows a screen with a single action button whose clicks go to a ClickListener built with this
 * activity and the value 4. On creation it logs an analytics event. Before that, the base context
 * is wrapped by the language manager so the screen's resources use the applied language.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import android.content.Context
import android.os.Bundle
import app.ui.binding.ButtonAnimationBinding
import app.listeners.ClickListener
import base.BaseHolder
import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.MainApplication

class TransparentTutorialActivity : BaseHolder() {


    private lateinit var binding: ButtonAnimationBinding

    override fun attachBaseContext(base: Context) {
        val updatedContext = MainApplication.languageManager?.applyLanguage(base)
        super.attachBaseContext(updatedContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdsUtils.logFirebaseEvent(this, "transparent_allow_permission_activity_created")
        binding = ButtonAnimationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.actionButton.setOnClickListener(ClickListener(this, 4))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

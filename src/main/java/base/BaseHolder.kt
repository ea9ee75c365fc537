package base

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the app's activities. Each activity applies the saved language itself in
 * attachBaseContext (MainApplication.languageManager).
 */
open class BaseHolder : AppCompatActivity()

/*
 * Shows the premium purchase screen. onCreate selects the yearly plan, wires the plan rows and the
 * continue and close buttons, builds a tappable policy line, and preloads an interstitial for
 * non-premium users. setupBilling creates a BillingClientWrapper that reports to this activity;
 * prices arrive in onPricesUpdated and are written into the plan rows. Every purchase or restore
 * callback goes through onPremium, which logs, stores is_premium and leaves through exit, the same
 * exit path that showAdThenExit uses. The wrapper is disconnected in onDestroy.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ads.AdsManager
import ads.AdsUtils
import app.click.listeners.ActionClickListener2
import app.listeners.PrivacyPolicySpan
import app.listeners.ProToggleCallback
import app.listeners.SubscriptionDetailsSpan
import app.listeners.SwitchClickListener
import app.listeners.TermsConditionsSpan
import app.locker.util.PrefsHelper
import app.ui.binding.ProBinding
import billing.BillingClientWrapper
import billing.ProductDetails
import billing.PurchaseInfo
import billing.PurchaseServiceListener
import billing.SubscriptionServiceListener
import com.google.android.material.snackbar.Snackbar
import com.hm.admanagerx.AdConfigManager
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R

/**
 * The premium screen: yearly and monthly subscriptions and the one-time remove-ads purchase
 * through the billing wrapper. A purchase or restore sets is_premium.
 */
class ProActivity : AppCompatActivity(), PurchaseServiceListener, SubscriptionServiceListener {

    val TAG = "ProActivity"

    lateinit var binding: ProBinding
    /**
     * This is null until setupBilling runs and again after onDestroy, hence the safe call when
     * disconnecting.
     */
    var billingClient: BillingClientWrapper? = null

    /** The plan the buy button acts on: "yearly", "monthly" or "remove_ads". */
    var subscriptionPlan: String? = "yearly"
    /**
     * Holds the last monthly price text set in onPricesUpdated, the currency code and amount
     * joined by a space, such as "USD 4.99"; it stays empty until prices arrive.
     */
    var selectedPrice = ""

    // Set once billing has been set up for the plan choice, so it is set up only once.
    var formatPrices = false

    /**
     * Set from the "isFromSplash" extra in onCreate and read only by exit.
     */
    private var isFromSplash = false

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(MainApplication.languageManager?.applyLanguage(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isFromSplash = intent.getBooleanExtra("isFromSplash", false)
        AdsUtils.logFirebaseEvent(this, "pro_screen_opened")

        // One toggle object is shared by all three plan rows, and each selection calls it with
        // true.
        val planToggle = ProToggleCallback(this)
        binding.yearlyPlan.setOnClickListener { selectPlan("yearly", planToggle) }
        binding.monthlyPlan.setOnClickListener { selectPlan("monthly", planToggle) }
        // The one-time plan uses the in_app_key string as its key, which is also the
        // non-consumable key in setupBilling and the price key in onPricesUpdated, so all three
        // must match.
        binding.lifetimePlan.setOnClickListener { selectPlan(getString(R.string.in_app_key), planToggle) }
        // Selecting yearly here makes it the default in both the UI and subscriptionPlan before
        // any tap.
        selectPlan("yearly", planToggle)

        binding.continueButton.setOnClickListener(ActionClickListener2(this, 1))
        binding.closeButton.setOnClickListener(SwitchClickListener(this, 0))

        // The three links are joined by two spaces, and each span covers only its own text.
        val policy = SpannableStringBuilder()
        appendSpan(policy, getString(R.string.privacy_policy), PrivacyPolicySpan(this))
        policy.append("  ")
        appendSpan(policy, getString(R.string.term_services), TermsConditionsSpan(this))
        policy.append("  ")
        appendSpan(policy, getString(R.string.subscription_details), SubscriptionDetailsSpan(this))
        binding.policyText.text = policy
        // Without a LinkMovementMethod, click spans in the text would not receive taps.
        binding.policyText.movementMethod = LinkMovementMethod.getInstance()

        // Only non-premium users get an interstitial loaded here; showAdThenExit later shows it on
        // close.
        if (!AdsUtils.isPremiumUser(this)) {
            AdsManager.loadInterstitialAd(this, AdConfigManager.SPLASH_INTER_AD)
        }
    }

    /**
     * start is read before the append, so the span covers exactly the new text. For example, a
     * builder of length 14 plus a 5-character text gives a span from 14 to 19. EXCLUSIVE_EXCLUSIVE
     * stops the span from growing over text appended later.
     */
    private fun appendSpan(builder: SpannableStringBuilder, text: String, span: Any) {
        val start = builder.length
        builder.append(text)
        builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Stores the plan and marks at most one row selected by comparing each row's key with it. A
     * plan matching none of the three keys leaves all rows unselected.
     */
    private fun selectPlan(plan: String, planToggle: ProToggleCallback) {
        subscriptionPlan = plan
        binding.yearlyPlan.isSelected = plan == "yearly"
        binding.monthlyPlan.isSelected = plan == "monthly"
        binding.lifetimePlan.isSelected = plan == getString(R.string.in_app_key)
        planToggle(true)
    }

    /** Connects the billing wrapper; its listeners are this screen. */
    fun setupBilling() {
        // The keys passed here must be the same ones onPricesUpdated looks up: yearly, monthly and
        // the in_app_key string.
        val wrapper = BillingClientWrapper(
            this,
            nonConsumableKeys = listOf(getString(R.string.in_app_key)),
            subscriptionKeys = listOf("yearly", "monthly")
        )
        // The activity is added to two listener lists, one on the billing service and one on the
        // wrapper, matching the two listener interfaces it implements.
        wrapper.getBillingService().purchaseServiceListeners.add(this)
        wrapper.addListener(this)
        billingClient = wrapper
    }

    fun showSnackbar(view: View, message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
    }

    /** Close: an interstitial for non-premium users, then leave (on to the next screen from splash). */
    fun showAdThenExit() {
        AdsUtils.logFirebaseEvent(this, "pro_screen_closed")
        if (AdsUtils.isPremiumUser(this)) {
            exit()
        } else {
            // The two callbacks passed here both call exit, so the screen leaves whichever of them
            // runs.
            AdsManager.showInterstitialAd(this, AdConfigManager.SPLASH_INTER_AD, null, { exit() }, { exit() }, true)
        }
    }

    private fun exit() {
        if (isFromSplash) {
            // A missing flag reads as false, so firstRun is true and onboarding opens. The chained
            // putExtra calls bind only to the LockActivity intent in the else branch, which
            // carries the splash flag and this app's own package name.
            val firstRun = !PrefsHelper.getInstance(this).getBoolean("is_first_time_language_screen_shown", false)
            startActivity(
                if (firstRun) Intent(this, OnBoardingActivity::class.java)
                else Intent(this, LockActivity::class.java)
                    .putExtra("isFromSplash", true)
                    .putExtra("package", packageName)
            )
        }
        // finish runs in both branches, so the screen closes even when no new activity is started.
        finish()
    }

    /**
     * All four purchase and restore callbacks end here. The event name is the product id plus
     * "_purchased", for example "yearly_purchased", and a restore logs the same name as a
     * purchase.
     */
    private fun onPremium(productId: String) {
        AdsUtils.logFirebaseEvent(this, "${productId}_purchased")
        PrefsHelper.getInstance(this).putBoolean("is_premium", true)
        exit()
    }

    /**
     * Only the first ProductDetails of each key is used. A missing key or an empty list leaves
     * that price view unchanged.
     */
    override fun onPricesUpdated(iapKeyPrices: Map<String, List<ProductDetails>>) {
        val yearly = iapKeyPrices["yearly"]?.firstOrNull()
        val monthly = iapKeyPrices["monthly"]?.firstOrNull()
        val lifetime = iapKeyPrices[getString(R.string.in_app_key)]?.firstOrNull()
        yearly?.let { binding.yearlyPrice.text = "${it.priceCurrencyCode} ${it.priceAmount}" }
        lifetime?.let { binding.lifetimePrice.text = "${it.priceCurrencyCode} ${it.priceAmount}" }
        monthly?.let {
            selectedPrice = "${it.priceCurrencyCode} ${it.priceAmount}"
            binding.monthlyPrice.text = selectedPrice
        }
    }

    /**
     * Both arguments are ignored, so every failure shows the same short snackbar anchored to the
     * btm view.
     */
    override fun onPurchaseFailed(purchaseInfo: PurchaseInfo?, billingResponseCode: Int?) {
        showSnackbar(binding.btm, getString(R.string.purchase_not_completed))
    }

    override fun onProductPurchased(purchaseInfo: PurchaseInfo) = onPremium(purchaseInfo.productId)

    override fun onProductRestored(purchaseInfo: PurchaseInfo) = onPremium(purchaseInfo.productId)

    override fun onSubscriptionPurchased(purchaseInfo: PurchaseInfo) = onPremium(purchaseInfo.productId)

    override fun onSubscriptionRestored(purchaseInfo: PurchaseInfo) = onPremium(purchaseInfo.productId)

    /**
     * Only a wrapper created by setupBilling is disconnected; if setupBilling never ran, this does
     * nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        billingClient?.disconnect()
        billingClient = null
    }
}

/*
 * Presents a frameless dialog that offers weekly and monthly subscriptions. When the view is
 * created, it builds a BillingManager and requests subscription items. When the listener delivers
 * them and the dialog is still added, it stores the weekly and monthly items and writes their
 * prices into the buttons on the UI thread. Tapping a package button selects that item and
 * launches a purchase. A completed purchase stores the remove-ads flag, disables ads and restarts
 * at StartActivity. Every billing-error, cancel and failure callback is empty, so on failure the
 * buttons simply keep their layout text.
 */
package app.fragments

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ads.AdManager
import analytics.Analytics
import app.billing.BillingManager
import app.billing.ProductItem
import app.billing.PurchaseListener
import app.billing.SubscriptionItem
import app.billing.SubscriptionListener
import app.binding.ButtonPanelBaseBinding
import app.core.AppConstants
import app.core.PrefsManager
import app.resources.StringRes
import app.resources.StyleRes
import app.tracking.ActivityTracker
import com.teltario.heartrate.views.activities.StartActivity

class SubscriptionDialogFragment : DialogFragment() {

    /**
     * Read only through getBinding with safe calls, so billing callbacks that arrive after
     * onDestroyView change nothing instead of crashing.
     */
    private var binding: ButtonPanelBaseBinding? = null

    /**
     * Assigned in onAttach only when the context is an Activity. It is needed both to launch a
     * purchase and to forward dismissal.
     */
    private var attachedActivity: Activity? = null
    /**
     * Created in onViewCreated; initBilling returns early while this is still null.
     */
    private var billingManager: BillingManager? = null

    /**
     * Filled from the loaded list by product id; each stays null until its matching product
     * arrives.
     */
    private var weeklyItem: SubscriptionItem? = null
    private var monthlyItem: SubscriptionItem? = null

    /**
     * Overwritten by each package button before the shared handler runs. If that product has not
     * loaded yet, the tap only logs.
     */
    private var selectedItem: SubscriptionItem? = null

    private fun getBinding(): ButtonPanelBaseBinding? = binding

    /* ----------------------------- Navigation ----------------------------- */

    private fun completeSetup() {
        // Runs after a successful purchase. It persists the remove-ads flag, switches ads off
        // through AdManager, then starts StartActivity. finishAffinity closes this activity and
        // those below it in the same task.
        ActivityTracker.setTrackingEnabled(true)
        PrefsManager.getInstance().putBoolean(AppConstants.removeAdsKey, true)
        AdManager.setAdsDisabled(true)
        ActivityTracker.setTrackingEnabled(true)
        startActivity(Intent(requireActivity(), StartActivity::class.java))
        requireActivity().finishAffinity()
    }

    private fun initBilling() {
        // Without a manager no products are requested, and the package buttons do nothing.
        val manager = billingManager ?: return

        // Requests with "item_1year". postSubscriptionsToUi then picks items out by product id,
        // and any id other than "item_1w" or "item_1m" is ignored.
        manager.loadSubscriptions(
            requireActivity(),
            "item_1year",
            object : SubscriptionListener {
                override fun onLoaded(subscriptionItems: List<SubscriptionItem>) {
                    // The result can arrive after the dialog was removed, when getString and the
                    // binding would no longer be usable.
                    if (isAdded) {
                        postSubscriptionsToUi(subscriptionItems)
                    }
                }

                // All of these leave weeklyItem and monthlyItem null, so the package taps launch
                // nothing.
                override fun onBillingUnavailable() {}

                override fun onServiceDisconnected() {}

                override fun onServiceUnavailable() {}

                override fun onFeatureNotSupported() {}

                override fun onItemUnavailable() {}

                override fun onDeveloperError() {}

                override fun onNetworkError() {}

                override fun onError() {}
            },
            object : PurchaseListener {
                // completeSetup runs first, so the log line executes after StartActivity has
                // already been started.
                override fun onPurchased(productItem: ProductItem) {
                    completeSetup()
                    Log.d(LOG_TAG, "ok: ${productItem.displayName()}")
                }

                override fun onPurchaseCanceled() {}

                override fun onPurchaseFailed() {}
            })
    }

    /* ----------------------------- UI Events -------------------------------- */

    private fun bindClickListeners() {
        // Dismisses without buying; onDismiss still forwards the dismissal to the host activity.
        getBinding()?.skipButton?.setOnClickListener {
            Analytics.getInstance().logEvent("clicked", "btn_skip${LOG_TAG}")
            dismiss()
        }

        val onClickPackage = View.OnClickListener {
            // Logging comes before the null checks, so a tap is counted even when no purchase is
            // launched.
            Analytics.getInstance().logEvent("clicked", "btn_package" + LOG_TAG)

            val activity = attachedActivity ?: return@OnClickListener
            val item = selectedItem ?: return@OnClickListener

            // Safe call, because billingManager is null until onViewCreated.
            billingManager?.launchPurchase(activity, item)
        }


        getBinding()?.apply {

            weeklyButton.setOnClickListener {
                selectedItem = weeklyItem
                onClickPackage.onClick(it)
            }

            // The offer button and the plain weekly button both buy the same weekly item.
            weeklyOfferButton.setOnClickListener {
                selectedItem = weeklyItem
                onClickPackage.onClick(it)
            }

            monthlyButton.setOnClickListener {
                selectedItem = monthlyItem
                onClickPackage.onClick(it)
            }
        }
    }

    private fun postSubscriptionsToUi(subscriptionItems: List<SubscriptionItem>) {
        // Hops to the main thread in case the listener calls back from another thread. If the
        // activity is already gone, the whole update is skipped.
        activity?.runOnUiThread {

            subscriptionItems.forEach { item ->

                when (item.product().productId()) {

                    "item_1w" -> {
                        weeklyItem = item
                        updateWeeklyPrice(item)
                    }

                    "item_1m" -> {
                        monthlyItem = item

                        // Builds the label from the monthly_package string, " - " and the phase
                        // value, for example "<monthly_package> - <price>".
                        getBinding()?.monthlyButton?.let { textView ->

                            textView.text = getString(StringRes.monthly_package) +
                                    " - ${monthlyItem?.pricingPhase()?.c()}"
                        }
                    }
                }
            }
        }
    }

    private fun updateWeeklyPrice(item: SubscriptionItem) {

        // isEligible() is compared with true, so a null result takes the non-eligible branch.
        getBinding()?.apply {

            // Eligible -> show the offer text
            if (item.isEligible() == true) {

                // When eligible, the offer button shows the free_trial text, the phase value and
                // the price_suffix, and the weekly button itself is relabelled free_trial.
                weeklyOfferButton.visibility = View.VISIBLE
                weeklyOfferButton.text = getString(StringRes.free_trial) + " " + item.pricingPhase()?.c() + getString(
                    StringRes.price_suffix
                )

                weeklyButton.setText(StringRes.free_trial)
                subscriptionNote.setText(StringRes.free_trial_note)

            } else {

                // Normal state -> invisible but keep layout
                weeklyOfferButton.visibility = View.INVISIBLE

                // INVISIBLE rather than GONE keeps the offer button's space, so the layout does
                // not shift between the two states.
                weeklyButton.text = getString(StringRes.weekly_package) +
                        " - ${item.pricingPhase()?.c()}"

                subscriptionNote.setText(StringRes.weekly_note)
            }
        }
    }

    /* ---------------------------- Lifecycle --------------------------------- */

    override fun getTheme(): Int {
        return StyleRes.subscription_dialog_theme
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other context leaves attachedActivity null, which disables purchases and dismissal
        // forwarding.
        if (context is Activity) attachedActivity = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME draws the dialog without the default frame, using the given style
        // resource.
        setStyle(STYLE_NO_FRAME, StyleRes.subscription_dialog_style)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ButtonPanelBaseBinding.inflate(inflater, container, false)
        return getBinding()?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with startScreen in onViewCreated, but runs on destroy, so the screen stays open
        // across view recreation.
        Analytics.getInstance().endScreen(LOG_TAG)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Lets the host activity react to the dialog closing, whether by skip, back press or any
        // other dismiss.
        if (attachedActivity is DialogInterface.OnDismissListener)
            (attachedActivity as DialogInterface.OnDismissListener).onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new manager is created on every view creation, and it must exist before initBilling
        // runs below.
        billingManager = BillingManager()
        Analytics.getInstance().startScreen(LOG_TAG)
        ActivityTracker.register(requireContext())
        bindClickListeners()
        initBilling()
    }

    companion object {

        /**
         * Serves as the Log tag, the analytics screen name and the suffix of both click-event
         * labels.
         */
        private val LOG_TAG: String = SubscriptionDialogFragment::class.java.simpleName

        /**
         * Takes no arguments, so the dialog gets all of its state from billing at runtime.
         */
        @JvmStatic
        fun create() = SubscriptionDialogFragment()
    }
}

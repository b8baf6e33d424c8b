/*
 * Wraps the Google Play Billing client for a store layer. Products are registered by identifier
 * and get their SkuDetails attached. Purchases are bought, acknowledged, consumed or restored, and
 * the results are folded into HWStoreProduct and HWStorePurchase objects. loadBillingClient must
 * build the client before startConnection or any other call that dereferences it with !!. Every
 * query is asynchronous, so the larger flows nest callbacks: in-app details, then subscription
 * details and a product-list rebuild, then subscription purchases, then in-app purchases consumed
 * one by one. productByIDDictionary, sorteredProducts, localPurchases and buyCompilition are the
 * state these callbacks share.
 */
package com.renrovel.HWSDK

import android.app.Activity
import android.content.Context
import android.util.Log

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

import unnamed.ExportedClass
import unnamed.ExportedMethod

/**
 * All product and purchase state lives in this instance, and the billing client it builds sends
 * purchase updates back to purchasesUpdatedListener on this same instance.
 */
@ExportedClass(protocols = ["HWStoreHelper"])
class GooglePlayHelper {

    /**
     * Implemented natively. The constructor calls init first, before context has been assigned.
     */
    external fun init()
    external fun release()

    companion object {
        val commonDataContextKey = "googlePlayHelper_commonDataContextKey"
    }

    val StorePremiumYearSubscriptionProductID: String = "com.renrovel.online.subscription.premium.y.1.v.3"
    val StorePremiumLifetimeProductID: String = "com.renrovel.online.managedproduct.premium"

    /**
     * Assigned in the constructor. launchPurchaseFlow casts it to Activity, so it must be an
     * Activity whenever a purchase is launched.
     */
    lateinit var context: Context
    private var nativePointer:Long = 0
    /**
     * Completion of the most recent buyProduct call. purchasesUpdatedListener and
     * acknowledgedPurchase report to it, and each new buyProduct call replaces it, so only the
     * latest buyer hears the outcome of any purchase update.
     */
    private var buyCompilition: ErrorActionHandler? = null
    /**
     * Null until loadBillingClient runs. Before then, methods that use !! throw
     * NullPointerException, while those that use ?. skip their request and never call their
     * listener.
     */
    private var billingClient: BillingClient? = null

    private var _isLoadGoogleStoreInfo: Boolean = false
    private var storeProductIDList: ArrayList<String> = ArrayList<String>()

    val errorDomain: String = "GooglePlay"
    internal val TAG = "GoogleHelper"
    /**
     * Purchases appended by mergeAndAddActivePurchaseInProduct. The check flow clears it when its
     * subscription step returns a non-empty list, and the restore flow clears it when its
     * subscription history list is non-null.
     */
    internal val localPurchases: ArrayList<HWStorePurchase> = ArrayList<HWStorePurchase>()
    /**
     * Core products rebuilt from productByIDDictionary once subscription details load. Their order
     * follows HashMap iteration, not registration order. It stays empty until a details flow has
     * completed, and merges only look here.
     */
    internal val sorteredProducts: ArrayList<HWStoreProduct> = ArrayList<HWStoreProduct>()
    /**
     * Keyed by product identifier. It is the single lookup used to build SKU request lists and to
     * match SkuDetails, purchases and buy requests back to registered products.
     */
    internal val productByIDDictionary: HashMap<String, GooglePlayProduct> = HashMap<String, GooglePlayProduct>()

    /**
     * The billing client is not built here, so loadBillingClient has to be called after
     * construction and before any connection or query.
     */
    constructor(context: Context) : super() {
        init()
        this.context = context
    }

    /**
     * Connects the billing client and reports through the listener: null when setup returns code 0
     * (OK in BillingClient.BillingResponseCode), otherwise an HWError whose message carries the
     * code. It throws if loadBillingClient has not run.
     */
    fun startConnection(listener: ConnectionFinishedListener) {
        billingClient!!.startConnection(object : BillingClientStateListener {

            // Only logs. Nothing is passed to the listener on disconnect, so callers waiting on
            // connectFinish get no signal from it.
            override fun onBillingServiceDisconnected() {
                Log.v("GooglePay", "nBillingServiceDisconnected")
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == 0) {
                    Log.v("GooglePay", "onBillingSetupFinished")
                    listener.connectFinish(null)
                } else {
                    listener.connectFinish(HWError.error("", 0, "onBillingSetupFinished - error: code = ${billingResult.responseCode}"))
                }
            }
        })
    }

    /**
     * Does nothing when the client was never built.
     */
    fun stopConnection() {
        billingClient?.endConnection()
    }

    /**
     * Receives the results of flows started by launchPurchaseFlow. With code 0 and a non-null
     * list, each purchase goes through acknowledgedPurchase, and success reaches buyCompilition
     * only after acknowledgement. Code 0 with a null list fails the first condition and falls to
     * the else branch, so it is reported as an error containing code 0.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        Log.v("GooglePay", "onPurchasesUpdated")
        when {
            (billingResult.responseCode == 0) && (purchases != null) -> {
                Log.v("GooglePay", "onPurchasesUpdated - ok")
                for (purchase in purchases) {
                    acknowledgedPurchase(purchase)
                }
            }
            (billingResult.responseCode == 1) -> {
                Log.v("GooglePay", "onPurchasesUpdated - cancel")
                val error = HWError.error("", 0, "onPurchasesUpdated - cancel")
                buyCompilition?.onCall(error)
            }
            else -> {
                Log.v("GooglePay", "onPurchasesUpdated - error: code = ${billingResult.responseCode}")
                val error = HWError.error("", 0, "onPurchasesUpdated - error: code = ${billingResult.responseCode}")
                buyCompilition?.onCall(error)
            }
        }
    }

    /**
     * Only PURCHASED items continue; a pending purchase returns without any callback. A purchase
     * that is already acknowledged is also passed over, so neither acceptPurchase nor
     * buyCompilition runs for it.
     */
    fun acknowledgedPurchase(purchase: Purchase) {
        Log.v("GooglePayHelper", "acknowledgedPurchase begin")
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            Log.v("GooglePayHelper", "acknowledgedPurchase: purchase is not completed")
            return
        }
        if (!purchase.isAcknowledged) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            // On code 0, the purchase is merged into its product first and the buyer's completion
            // is called with null afterwards. The product therefore already carries the active
            // purchase when that completion runs.
            billingClient!!.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                if (billingResult.responseCode == 0) {
                    Log.v("GooglePayBillingManager", "Purchase Acknowledged")
                    acceptPurchase(purchase)
                    buyCompilition?.onCall(null)
                }
            }
        }
    }

    /**
     * Finds the first product in sorteredProducts whose identifier matches the purchase. It sets
     * the purchase's expiration to purchase date plus the product's duration, makes the purchase
     * that product's active one with matching start and finish dates, and appends it to
     * localPurchases. It returns false when nothing matches, for example before sorteredProducts
     * has been built.
     */
    internal fun mergeAndAddActivePurchaseInProduct(purchase: GooglePlayPurchase): Boolean {
        sorteredProducts.forEach {
            Log.v("HWStoreProduct", "sorteredProducts = ${it.getProductIdentifier()} null = ${it.getActivePurchase() == null}")
            if (it.getProductIdentifier() == purchase.getCorePurchase().getProductIdentifier()) {
                // Expiration is the sum of two second counts, for example a purchase date of 1,000
                // s plus a duration of 86,400 s gives a date built from 87,400 s.
                purchase.getCorePurchase().setExpirationDate(HWDateTime.dateTimeFromTimeInterval(purchase.getCorePurchase().getPurchaseDate().seconds + it.getDurationTime().seconds))

                it.setActivePurchase(purchase.getCorePurchase())
                it.setStartDate(purchase.getCorePurchase().getPurchaseDate())
                it.setFinishDate(purchase.getCorePurchase().getExpirationDate())

                // There is no check for an existing entry, so merging the same purchase twice adds
                // it to localPurchases twice.
                localPurchases.add(purchase.getCorePurchase())

                Log.v("HWStoreProduct", "purch = ${purchase.getCorePurchase().getProductIdentifier()} null = ${purchase.getPurchase() == null}")

                // Returning from forEach's inline lambda exits the whole function, so only the
                // first matching product is updated.
                return true
            }
        }

        return false
    }

    /**
     * Only the first SKU of the purchase is used to build the GooglePlayPurchase. loadFromPurchase
     * receives null for subscriptions and false otherwise. The merge result is ignored, so a
     * purchase with no match in sorteredProducts is neither attached nor added to localPurchases.
     */
    fun acceptPurchase(purchase: Purchase) {

        val gpPurchase = GooglePlayPurchase(purchase.skus[0])

        if (gpPurchase.isSubscribe()) {
            gpPurchase.loadFromPurchase(purchase, null)
        }
        else {
            gpPurchase.loadFromPurchase(purchase, false)
        }

        mergeAndAddActivePurchaseInProduct(gpPurchase)
    }

    /**
     * Must run before the store-info and purchase flows, because every query builds its SKU list
     * from productByIDDictionary. Registering the same identifier again replaces the map entry but
     * appends another copy to storeProductIDList.
     */
    fun regirsterProduct(product: GooglePlayProduct) {
        productByIDDictionary[product.getCoreProduct().getProductIdentifier()] = product

        storeProductIDList.add(product.getCoreProduct().getProductIdentifier())
    }

    /**
     * Callback for handlePurchase, called once from the consume listener with a flag that depends
     * on the consume response code.
     */
    interface HandlePurchase {
        fun handle(success: Boolean)
    }

    private fun handlePurchaseRecord() {

    }

    /**
     * Consumes the purchase token asynchronously and reports through completion from the consume
     * listener. With no billing client, consumeAsync is skipped and completion is never called.
     */
    fun handlePurchase(purchaseToken: String, completion: HandlePurchase) {
        Log.d("GooglePlayHelper", "handle purch");

        val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
        val listener = ConsumeResponseListener { billingResult, purchaseToken ->
            if (billingResult.responseCode == 0) {
                completion.handle(false)
                Log.d("GooglePlayHelper", " purchase ${purchaseToken}handle = ${billingResult.responseCode}")

            } else {
                completion.handle(true)
                Log.d("GooglePlayHelper", " purchase ${purchaseToken}handle = ${billingResult.responseCode}")
            }
        }

        billingClient?.consumeAsync(consumeParams, listener)
    }

    /**
     * Callback for history queries. On code 0 it receives the list, or null, with a null error; on
     * the listed failure codes it receives an HWError.
     */
    interface PurchaseHistoryGet {
        fun purchaseHistoryUpdate(list: List<PurchaseHistoryRecord>?, e: HWError?)
    }

    /**
     * Queries in-app purchase history. Code 0 passes the list, empty included, or null, with no
     * error. The failure codes pass null along with an HWError.
     */
    internal fun loadHistoryInapPurchase(get: PurchaseHistoryGet) {
        var contentList = ArrayList<String>()

        productByIDDictionary.forEach {
            val googleProduct: GooglePlayProduct? = it.value

            if (googleProduct != null) {

                val coreProd: HWStoreProduct? = googleProduct.getCoreProduct()

                if (coreProd != null) {

                    val id: String? = coreProd.getProductIdentifier()

                    if (id != null) {

                        contentList.add(id)
                    }
                }
            }

        }

        billingClient?.queryPurchaseHistoryAsync("inapp") { billingResult, list ->
            when (val responseCode = billingResult.responseCode) {
                0 -> {
                    Log.i(TAG, "QueryPurchasesAsync inap: $responseCode ${billingResult.debugMessage}");

                    if (list == null) {
                        Log.e(TAG, "purchList inap is null")

                        get.purchaseHistoryUpdate(null, null)
                    }
                    else {
                        if (list.isEmpty()) {
                            Log.v(TAG, "purchase inap is empty")

                        }

                        get.purchaseHistoryUpdate(list, null)
                    }
                }

                // error response codes
                -1, 2, 3, 4, 5, 6 -> {

                    // The codes in this branch run from SERVICE_DISCONNECTED (-1) through ERROR
                    // (6) in BillingResponseCode.
                    val error = HWError.error("", 0, "onSkuDetailsResponse: $responseCode ${billingResult.debugMessage}")

                    Log.e(TAG, "onSkuDetailsResponse: $responseCode ${billingResult.debugMessage}")

                    get.purchaseHistoryUpdate(null, error)
                }

                else -> {
                }
            }
        }
    }

    /**
     * Subscription counterpart of loadHistoryInapPurchase. It queries type subs and handles code 0
     * the same way.
     */
    internal fun loadHistorySubPurchase(get: PurchaseHistoryGet) {
        var contentList = ArrayList<String>()

        productByIDDictionary.forEach {
            val googleProduct: GooglePlayProduct? = it.value

            if (googleProduct != null) {

                val coreProd: HWStoreProduct? = googleProduct.getCoreProduct()

                if (coreProd != null) {

                    val id: String? = coreProd.getProductIdentifier()

                    if (id != null) {

                        contentList.add(id)
                    }
                }
            }

        }

        billingClient?.queryPurchaseHistoryAsync("subs") { billingResult, list ->
            when (val responseCode = billingResult.responseCode) {
                0 -> {
                    Log.i(TAG, "QueryPurchasesAsync inap: $responseCode ${billingResult.debugMessage}");

                    if (list == null) {
                        Log.e(TAG, "purchList inap is null")

                        get.purchaseHistoryUpdate(null, null)
                    }
                    else {
                        if (list.isEmpty()) {
                            Log.v(TAG, "purchase inap is empty")

                        }

                        get.purchaseHistoryUpdate(list, null)
                    }
                }

                // error response codes
                -1, 2, 3, 4, 5, 6 -> {

                    val error = HWError.error("", 0, "onSkuDetailsResponse: $responseCode ${billingResult.debugMessage}")

                    Log.e(TAG, "onSkuDetailsResponse: $responseCode ${billingResult.debugMessage}")

                    get.purchaseHistoryUpdate(list, error)
                }

                else -> {
                }
            }
        }
    }

    /**
     * Callback for owned-purchase queries. It receives the list with a null error on code 0, or
     * null with an HWError on the failure codes.
     */
    interface PurchaseGetListener {
        fun purchaseUpdate(list: List<Purchase>?, e: HWError?)
    }

    /**
     * Queries purchases currently owned as in-app items. The callback's list is used without a
     * null check, so code 0 always passes a list, possibly empty, with a null error.
     */
    internal fun loadPurchaseInapAcync(listener: PurchaseGetListener) {
        var contentList = ArrayList<String>()

        productByIDDictionary.forEach {
            val googleProduct: GooglePlayProduct? = it.value

            if (googleProduct != null) {

                val coreProd: HWStoreProduct? = googleProduct.getCoreProduct()

                if (coreProd != null) {

                    val id: String? = coreProd.getProductIdentifier()

                    if (id != null) {

                        contentList.add(id)
                    }
                }
            }

        }

        billingClient?.queryPurchasesAsync("inapp") { billingResult, list ->
            when (val responseCode = billingResult.responseCode) {
                0 -> {
                    Log.i(TAG, "QueryPurchasesAsync inap: $responseCode ${billingResult.debugMessage}");

                    if (list.isEmpty()) {
                        Log.v(TAG, "purchase inap is empty")

                    }

                    listener.purchaseUpdate(list, null)
                }

                // error response codes
                -1, 2, 3, 4, 5, 6 -> {

                    val error = HWError.error("", 0, "onSkuDetailsResponse: $responseCode ${billingResult.debugMessage}")

                    Log.e(TAG, "onSkuDetailsResponse: $responseCode ${billingResult.debugMessage}")

                    listener.purchaseUpdate(null, error)
                }

                else -> {
                }
            }
        }
    }

    /**
     * Subscription counterpart of loadPurchaseInapAcync. It queries type subs and maps results the
     * same way.
     */
    internal fun loadPurchaseSubAcync(listener: PurchaseGetListener) {
        var contentList = ArrayList<String>()

        productByIDDictionary.forEach {
            val googleProduct: GooglePlayProduct? = it.value

            if (googleProduct != null) {

                val coreProd: HWStoreProduct? = googleProduct.getCoreProduct()

                if (coreProd != null) {

                    val id: String? = coreProd.getProductIdentifier()

                    if (id != null) {

                        contentList.add(id)
                    }
                }
            }

        }

        billingClient?.queryPurchasesAsync("subs") { billingResult, list ->
            when (val responseCode = billingResult.responseCode) {
                0 -> {
                    Log.i(TAG, "QueryPurchasesAsync sub: $responseCode ${billingResult.debugMessage}");

                    if (list.isEmpty()) {
                        Log.v(TAG, "purchase sub is empty")

                    }

                    listener.purchaseUpdate(list, null)
                }

                // error response codes
                -1, 2, 3, 4, 5, 6 -> {

                    val error = HWError.error("", 0, "onSkuDetailsResponse: $responseCode ${billingResult.debugMessage}")

                    Log.e(TAG, "onSkuDetailsResponse: $responseCode ${billingResult.debugMessage}")

                    listener.purchaseUpdate(null, error)
                }

                else -> {
                }
            }
        }
    }

    /**
     * Callback for SkuDetails queries. A null list with a null error means the query succeeded but
     * returned nothing.
     */
    interface SkuDetailGetListener {
        fun skuDetailUpdate(list: List<SkuDetails>?, e: HWError?)
    }

    /**
     * Requests inapp SkuDetails for every registered identifier, subscription ids included,
     * because the list is built from the whole productByIDDictionary. Callers then match each
     * returned entry back to its product by sku.
     */
    fun loadInapSkuDetails(listener: SkuDetailGetListener) {
        var contentList = ArrayList<String>()

        productByIDDictionary.forEach {
            val googleProduct: GooglePlayProduct? = it.value

            if (googleProduct != null) {

                val coreProd: HWStoreProduct? = googleProduct.getCoreProduct()

                if (coreProd != null) {

                    val id: String? = coreProd.getProductIdentifier()

                    if (id != null) {

                        contentList.add(id)
                    }
                }
            }

        }

        val skuDetailsParams = SkuDetailsParams.newBuilder()
                .setSkusList(contentList)
                .setType("inapp")
                .build()

        billingClient?.querySkuDetailsAsync(skuDetailsParams) { billingResult, list ->
            when (val responseCode = billingResult.responseCode) {
                0 -> {
                    Log.i(TAG, "onSkuDetailsResponse: $responseCode ${billingResult.debugMessage}");

                    // A null or empty result is reported as (null, null), so callers treat it as
                    // success with nothing to attach.
                    if (list == null || list.isEmpty()) {
                        Log.e(TAG,
                                "onSkuDetailsResponse: " +
                                        "Expected skuCount, Found null SkuDetails. " +
                                        "Check to see if the SKUs you requested are correctly published " +
                                        "in the Google Play Console.")

                        listener.skuDetailUpdate(null, null)
                    }
                    else {
                        // Any size other than one only logs; the full list is still passed on.
                        if (list.size != 1) {
                            Log.v(TAG, "Wrong size skuList")
                        }

                        listener.skuDetailUpdate(list, null)
                    }
                }

                // error response codes
                -1, 2, 3, 4, 5, 6 -> {

                    val error = HWError.error("", 0, "onSkuDetailsResponse: $responseCode ${billingResult.debugMessage}")

                    Log.e(TAG, "onSkuDetailsResponse: $responseCode ${billingResult.debugMessage}")

                    listener.skuDetailUpdate(null, error)
                }

                else -> {
                }
            }
        }
    }

    /**
     * Same request as loadInapSkuDetails with type subs, and the response is mapped to the
     * listener identically.
     */
    fun loadSubscribeDetails(listener: SkuDetailGetListener) {
        var contentList = ArrayList<String>()

        productByIDDictionary.forEach {
            val googleProduct: GooglePlayProduct? = it.value

            if (googleProduct != null) {

                val coreProd: HWStoreProduct? = googleProduct.getCoreProduct()

                if (coreProd != null) {

                    val id: String? = coreProd.getProductIdentifier()

                    if (id != null) {

                        contentList.add(id)
                    }
                }
            }

        }

        val skuDetailsParams = SkuDetailsParams.newBuilder()
                .setSkusList(contentList)
                .setType("subs")
                .build()

        billingClient?.querySkuDetailsAsync(skuDetailsParams) { billingResult, list ->
            when (val responseCode = billingResult.responseCode) {
                0 -> {
                    Log.i(TAG, "onSkuDetailsResponse: $responseCode ${billingResult.debugMessage}");

                    if (list == null || list.isEmpty()) {
                        Log.e(TAG,
                                "onSkuDetailsResponse: " +
                                        "Expected skuCount, Found null SkuDetails. " +
                                        "Check to see if the SKUs you requested are correctly published " +
                                        "in the Google Play Console.")

                        listener.skuDetailUpdate(null, null)
                    }
                    else {
                        if (list.size != 1) {
                            Log.v(TAG, "Wrong size skuList")
                        }

                        listener.skuDetailUpdate(list, null)
                    }
                }

                // error response codes
                -1, 2, 3, 4, 5, 6 -> {

                    val error = HWError.error("", 0, "onSkuDetailsResponse: $responseCode ${billingResult.debugMessage}")

                    Log.e(TAG, "onSkuDetailsResponse: $responseCode ${billingResult.debugMessage}")

                    listener.skuDetailUpdate(null, error)
                }

                else -> {
                }
            }
        }
    }

    /**
     * Must run before any !! use of billingClient. Pending purchases are enabled, so purchases can
     * arrive in a non-PURCHASED state, which acknowledgedPurchase and the check flow filter out.
     */
    fun loadBillingClient(context: Context) {
        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build()
    }

    /**
     * Launches the billing screen only when the product has SkuDetails, which loadProduct attaches
     * during requestStoreInfo or a load flow. context is cast to Activity, so a non-Activity
     * context throws ClassCastException here. The outcome arrives later in
     * purchasesUpdatedListener.
     */
    fun launchPurchaseFlow(product: GooglePlayProduct) {
        if (product.getSkuDetails() != null) {
            val billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(product.getSkuDetails()!!)
                    .build()
            billingClient!!.launchBillingFlow(context as Activity, billingFlowParams)
        }
        else
            Log.e(TAG, "launchBillingFlow: product is null")

        if (!billingClient!!.isReady)
            Log.e(TAG, "launchBillingFlow: BillingClient is not ready")
    }

    @ExportedMethod
    fun getPurchases():ArrayList<HWStorePurchase> {
        return localPurchases
    }

    /**
     * Reports the result of startConnection: null on success, an HWError otherwise.
     */
    interface ConnectionFinishedListener {
        public fun connectFinish(e: HWError?)
    }

    @ExportedMethod
    fun checkNewPurchases(completion: ErrorActionHandler) {
        Log.v("GooglePayHelper", " checkNewPurchases")
        startConnection(object : ConnectionFinishedListener {
            public override fun connectFinish(e: HWError?) {
                if (e == null) {
                    loadAllSkuDetailAndPurchase(completion)
                }
                else {
                    completion.onCall(HWError.error("", 0,"RequestStoreInfo - error"))
                }
            }
        })
    }

    @ExportedMethod
    fun requestStoreInfo(completion: ErrorActionHandler) {
        Log.v("GooglePayHelper", "requestStoreInfo")
        loadInapSkuDetails(object : SkuDetailGetListener {
            public override fun skuDetailUpdate(list: List<SkuDetails>?, e: HWError?) {
                if (e == null) {
                    Log.v("purchase", "inap update");
                    // SkuDetails whose sku was never registered are only logged.
                    list?.forEach {
                        if (productByIDDictionary[it.sku] != null) {

                            var product: GooglePlayProduct? = productByIDDictionary[it.sku]
                            
                            if (product != null) {
                                product.loadProduct(it)
                            }

                        }
                        else {
                            Log.v("purchase", "error - load productIDDistionary");
                        }
                    }

                    loadSubscribeDetails(object : SkuDetailGetListener {
                        public override fun skuDetailUpdate(list: List<SkuDetails>?, e: HWError?) {
                            if (e == null) {
                                Log.v("skyDetail", "subs update ");
                                list?.forEach {
                                    if (productByIDDictionary[it.sku] != null) {

                                        var product: GooglePlayProduct? = productByIDDictionary[it.sku]
                                        
                                        if (product != null) {
                                            product.loadProduct(it)
                                        }

                                    }
                                    else {
                                        Log.v("purchase", "error - load productIDDistionary");
                                    }
                                }

                                // Rebuilt even when the subscription list is null. The check and
                                // restore flows rebuild only when that list is non-null.
                                sorteredProducts.clear()
                                productByIDDictionary.forEach {

                                    val googleProduct: GooglePlayProduct? = it.value

                                    if (googleProduct != null) {

                                        var coreProd: HWStoreProduct? = googleProduct.getCoreProduct()

                                        if (coreProd != null) {
                                            sorteredProducts.add(coreProd)
                                        }
                                    }

                                }

                                completion.onCall(null)
                            }
                            else {
                                completion.onCall(e)
                            }
                        }

                    });
                }
                else {
                    completion.onCall(e)
                }
            }

        })
    }

    /**
     * Chains its steps, each starting only after the previous one reports no error. First come
     * in-app details, then subscription details with a sorteredProducts rebuild. Next, owned
     * subscriptions are merged into products. Last, owned in-app purchases are consumed and
     * merged. An error at any step is passed to completion and ends the chain.
     */
    fun loadAllSkuDetailAndPurchase(completion: ErrorActionHandler) {
        loadInapSkuDetails(object : SkuDetailGetListener {
            public override fun skuDetailUpdate(list: List<SkuDetails>?, e: HWError?) {
                if (e == null) {
                    Log.v("purchase", "inap update");
                    list?.forEach {
                        if (productByIDDictionary[it.sku] != null) {

                            var product: GooglePlayProduct? = productByIDDictionary[it.sku]
                            if (product != null) {
                                product.loadProduct(it)
                            }

                        } else {
                            Log.v("purchase", "error - load productIDDistionary");
                        }
                    }
                    loadSubscribeDetails(object : SkuDetailGetListener {
                        public override fun skuDetailUpdate(list: List<SkuDetails>?, e: HWError?) {
                            if (e == null) {
                                Log.v("skyDetail", "subs update ");
                                if (list != null) {
                                    list.forEach {
                                        if (productByIDDictionary[it.sku] != null) {

                                            var product: GooglePlayProduct? = productByIDDictionary[it.sku]
                                            if (product != null) {
                                                product.loadProduct(it)
                                            }

                                        } else {
                                            Log.v("purchase", "error - load productIDDistionary");
                                        }
                                    }

                                    // Skipped when the subscription details list is null, which
                                    // leaves the previous sorteredProducts in place for the merges
                                    // below.
                                    sorteredProducts.clear()
                                    productByIDDictionary.forEach {

                                        val googleProduct: GooglePlayProduct? = it.value

                                        if (googleProduct != null) {

                                            var coreProd: HWStoreProduct? = googleProduct.getCoreProduct()

                                            if (coreProd != null) {
                                                sorteredProducts.add(coreProd)
                                            }
                                        }

                                    }
                                }

                                loadPurchaseSubAcync(object : PurchaseGetListener {
                                    public override fun purchaseUpdate(list: List<Purchase>?, e: HWError?) {
                                        if (e == null) {
                                            // localPurchases is cleared only when owned
                                            // subscriptions exist. With none, entries from earlier
                                            // runs remain.
                                            if (list != null && !list.isEmpty()) {
                                                localPurchases.clear()

                                                // Only PURCHASED entries are merged; pending ones
                                                // are ignored. Each is built from its first SKU and
                                                // loaded with null.
                                                list.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach {
                                                    val gpPurch = GooglePlayPurchase(it.skus[0])
                                                    gpPurch.loadFromPurchase(it, null)

                                                    if (!mergeAndAddActivePurchaseInProduct(gpPurch)) {
                                                        Log.e(TAG, "found not registred purchase sub")
                                                    }
                                                }
                                            }

                                            loadPurchaseInapAcync(object : PurchaseGetListener {
                                                public override fun purchaseUpdate(list: List<Purchase>?, e: HWError?) {
                                                    if (e == null) {
                                                        val purchasedList = list?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }

                                                        // With no purchased in-app item, the flow ends with
                                                        // error code 1009 in errorDomain and the localized
                                                        // error_1051_message text, even when subscriptions
                                                        // were merged above.
                                                        if (purchasedList == null || purchasedList.isEmpty()) {
                                                            completion.onCall(HWError.error(errorDomain, 1009, HWResources.localizedString("error_1051_message", null)))

                                                            return
                                                        }

                                                        // Each purchase is consumed first and merged only
                                                        // inside its consume callback. completion(null) is
                                                        // called from the callback belonging to the item at
                                                        // the last index.
                                                        purchasedList.forEachIndexed { index, it ->



                                                            handlePurchase(it.purchaseToken, object : HandlePurchase {
                                                                public override fun handle(success: Boolean) {
                                                                    Log.d("GooglePlayHelper", "handleInap newPurchase");

                                                                    // A fresh GooglePlayPurchase is built from the
                                                                    // item's first SKU and loaded with the flag the
                                                                    // consume callback received.
                                                                    val gpPurch = GooglePlayPurchase(it.skus[0])
                                                                    gpPurch.loadFromPurchase(it, success)

                                                                    if (!mergeAndAddActivePurchaseInProduct(gpPurch)) {
                                                                        Log.e(TAG, "found not registred purchase inap")
                                                                    }

                                                                    if (index == purchasedList.size - 1) {
                                                                        Log.e(TAG, "inap is complite")

                                                                        completion.onCall(null)
                                                                    }
                                                                }
                                                            })
                                                        }
                                                    } else {
                                                        completion.onCall(e)
                                                    }
                                                }
                                            })
                                        } else {
                                            completion.onCall(e)
                                        }
                                    }
                                })
                            } else {
                                completion.onCall(e)
                            }
                        }
                    });
                } else {
                    completion.onCall(e)
                }
            }
        })
    }

    @ExportedMethod
    fun restorePurchases(completion: ErrorActionHandler) {
        Log.v("GooglePayHelper", "restorePurchases")

        startConnection(object : ConnectionFinishedListener {
            public override fun connectFinish(e: HWError?) {
                if (e == null) {

                    loadHistoryProductsInapAndSubs(completion)
                }
                else {
                    completion.onCall(e)
                }
            }
        })
    }

    /**
     * Runs the same two details steps and product rebuild as loadAllSkuDetailAndPurchase. Then it
     * merges subscription history records, and finally consumes and merges in-app history records.
     * Errors from the details steps or the in-app history query end the chain through completion.
     */
    private fun loadHistoryProductsInapAndSubs(completion: ErrorActionHandler) {
        loadInapSkuDetails(object : SkuDetailGetListener {
            public override fun skuDetailUpdate(list: List<SkuDetails>?, e: HWError?) {
                if (e == null) {
                    Log.v("purchase", "inap update");
                    list?.forEach {
                        if (productByIDDictionary[it.sku] != null) {

                            var product: GooglePlayProduct? = productByIDDictionary[it.sku]
                            if (product != null) {
                                product.loadProduct(it)
                            }

                        } else {
                            Log.v("purchase", "error - load productIDDistionary");
                        }
                    }

                    loadSubscribeDetails(object : SkuDetailGetListener {
                        public override fun skuDetailUpdate(list: List<SkuDetails>?, e: HWError?) {
                            if (e == null) {
                                Log.v("skyDetail", "subs update ");
                                if (list != null) {
                                    list.forEach {
                                        if (productByIDDictionary[it.sku] != null) {

                                            var product: GooglePlayProduct? = productByIDDictionary[it.sku]
                                            if (product != null) {
                                                product.loadProduct(it)
                                            }

                                        } else {
                                            Log.v("purchase", "error - load productIDDistionary");
                                        }
                                    }

                                    sorteredProducts.clear()
                                    productByIDDictionary.forEach {

                                        val googleProduct: GooglePlayProduct? = it.value

                                        if (googleProduct != null) {

                                            var coreProd: HWStoreProduct? = googleProduct.getCoreProduct()

                                            if (coreProd != null) {
                                                sorteredProducts.add(coreProd)
                                            }
                                        }

                                    }
                                }

                                loadHistorySubPurchase(object : PurchaseHistoryGet {
                                    override fun purchaseHistoryUpdate(list: List<PurchaseHistoryRecord>?, e: HWError?) {
                                        // A non-null subscription history clears localPurchases
                                        // and merges every record. Records are not filtered by
                                        // state here. The in-app history step below runs whatever
                                        // this step returned.
                                        if (list != null) {
                                            localPurchases.clear()

                                            list?.forEach {
                                                // it?.let guards a null record, and the purchase is
                                                // built from the record's first SKU only.
                                                val gpPurch: GooglePlayPurchase? = it?.let { it -> GooglePlayPurchase(it.skus[0]) }

                                                gpPurch?.loadFromRecordPurchase(it, null)

                                                if (gpPurch != null && !mergeAndAddActivePurchaseInProduct(gpPurch)) {
                                                    Log.e(TAG, "found not registred purchase sub")
                                                }
                                            }
                                        }
                                        loadHistoryInapPurchase(object : PurchaseHistoryGet {
                                            override fun purchaseHistoryUpdate(list: List<PurchaseHistoryRecord>?, e: HWError?) {
                                                if (e == null) {
                                                    // An empty or null in-app history ends the restore
                                                    // with error 1009, matching the check flow.
                                                    if (list == null || list.isEmpty()) {
                                                        completion.onCall(HWError.error(errorDomain, 1009, HWResources.localizedString("error_1051_message", null)))

                                                        return
                                                    } else {
                                                        Log.d("GooglePlayHelper", "history not empty")

                                                        // Each history record's token is consumed, and the
                                                        // record is merged inside the consume callback.
                                                        // completion(null) comes from the callback of the
                                                        // record at the last index.
                                                        for (index in 0 until list.size) {
                                                            val record = list[index]

                                                            handlePurchase(record.purchaseToken, object : HandlePurchase {
                                                                public override fun handle(success: Boolean) {
                                                                    Log.d("GooglePlayHelper", "handleInap newPurchase");

                                                                    val gpPurch: GooglePlayPurchase? = record?.let { it -> GooglePlayPurchase(it.skus[0]) }

                                                                    gpPurch?.loadFromRecordPurchase(record, success)

                                                                    if (gpPurch != null) {
                                                                        if (!mergeAndAddActivePurchaseInProduct(gpPurch)) {
                                                                            Log.e(TAG, "found not registred purchase inap")
                                                                        }

                                                                        if (index == list.size - 1) {
                                                                            Log.e(TAG, "inap is complite")
                                                                            completion.onCall(null)
                                                                        }
                                                                    }
                                                                }
                                                            })
                                                        }
                                                    }
                                                } else {
                                                    completion.onCall(e)
                                                }
                                            }
                                        })
                                    }
                                })
                            } else {
                                completion.onCall(e)
                            }
                        }
                    });
                } else {
                    completion.onCall(e)
                }
            }
        })
    }

    @ExportedMethod
    fun buyProduct(product: HWStoreProduct, completion: ErrorActionHandler) {
        Log.v("GooglePayHelper", " buyProduct")
        buyCompilition = completion

        val googlePlayProduct: GooglePlayProduct? = productByIDDictionary[product.getProductIdentifier()]

        if (googlePlayProduct != null) {
            launchPurchaseFlow(googlePlayProduct)
        }
    }
    
    @ExportedMethod
    fun getProduct(productID:String):HWStoreProduct? {
        val googlePlayProduct: GooglePlayProduct? = productByIDDictionary[productID]

        Log.v("GooglePayHelper", " getProduct")
        
        if (googlePlayProduct != null) {
            return googlePlayProduct.getCoreProduct()
        }

        return null
    }
    
    @ExportedMethod
    fun getProducts():ArrayList<HWStoreProduct> {
        Log.v("GooglePay", "getProducts ")
        sorteredProducts?.forEach {
            Log.v("GooglePay", "getProducts isSub =${it.isSubscription()} active purchase ${it.getActivePurchase()?.getProductIdentifier()}")
        }

        return sorteredProducts
    }
    
    @ExportedMethod
    fun checkNewVersion(completion:BoolActionHandler) {
        Log.v("GooglePayHelper", " checkNewVersion")
    }
}

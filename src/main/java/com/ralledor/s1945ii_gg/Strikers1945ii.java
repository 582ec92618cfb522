/*
 * Runs the game's main Android activity and links the native game code to platform services.
 * Native code calls the static Jni* methods, and most of them post a Message with a HANDLER_* code
 * to the static main-looper handler built in startApp. handleMessage then does the UI, store,
 * share, banner and billing work on the main thread, while the Firebase calls post to the static
 * AppFirebase object instead. Results go back through the static native* methods. Billing runs
 * InitBillingV7, then launchPurchaseFlowV7, handlePurchase and consumePurchase, and the product id
 * stays saved as pending through JSaveManager until consumption succeeds. Every handler-based Jni*
 * call needs onCreate to have run first, because handler and firebase are set up there.
 */
package com.ralledor.s1945ii_gg;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.common.collect.ImmutableList;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralledor.utils.JSaveManager;
import com.ralledor.utils.UtilActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;





public class Strikers1945ii extends UtilActivity {
	public static final String TAG = "## Strikers1945ii";
	/**
	 * Set to the newest instance in onCreate and never cleared in this class. getActivity,
	 * getJavaActivity, JniGetActivity and getAppActivity all return it, so after a recreate they
	 * point at the new activity.
	 */
	public static Activity actInstance;

	public static Activity getActivity(){
		return actInstance;
	}

	/**
	 * Set true once a consent-info update succeeds in requestGdprConsent, and set false again when
	 * the form result or an error arrives. Read through isConsentScreenActive().
	 */
	private static boolean isConsentScreenActive = false;

	/**
	 * Static so it outlives one activity instance. onCreate creates it only once per process but
	 * calls start on every create; onStop calls stop and onDestroy calls destroy.
	 */
	public static AppFirebase firebase;

	/**
	 * Message codes for handler. Each Jni* method posts one and the switch in startApp dispatches
	 * on it; a code with no case in that switch does nothing when it arrives.
	 */
	static final int HANDLER_SHOW_LOADING = 1;
	static final int HANDLER_HIDE_LOADING = 2;
	static final int HANDLER_JNI_START = 11;
	static final int HANDLER_JNI_INSTALL_APP_CHECK = 404;
	static final int HANDLER_JNI_ACT_MOBIRIX = 101;
	static final int HANDLER_JNI_ACT_MARKET_APP = 102;
	static final int HANDLER_JNI_AGREE_INFO = 902;
	static final int HANDLER_JNI_GET_ISO3166 = 901;
	static final int HANDLER_JNI_GET_UTC = 911;
	static final int HANDLER_JNI_TOAST = 801;
	static final int HANDLER_KEEP_SCREEN_ON = 921;
	static final int HANDLER_STOP_SCREEN_ON = 922;
	static final int HANDLER_JNI_PURCHASE = 991;
	static final int HANDLER_JNI_PURCHASE_INIT = 992;
	static final int HANDLER_JNI_PURCHASE_AGAIN = 993;
	static final int HANDLER_JNI_GDPR_AGREE_INFO = 994;
	static final int HANDLER_FACEBOOK_LOGIN = 451;
	static final int HANDLER_FACEBOOK_LOGOUT = 452;
	static final int HANDLER_FACEBOOK_SHARING = 453;
	static final int HANDLER_FACEBOOK_INVITE = 454;
	static final int HANDLER_FACEBOOK_RESPONSE = 455;
	static final int HANDLER_FACEBOOK_FETCHME = 456;
	static final int HANDLER_FACEBOOK_SUBMITSCORE = 457;
	static final int HANDLER_FACEBOOK_FRIENDSRANK = 458;
	static final int HANDLER_FACEBOOK_FRIENDSINFO = 459;
	static final int HANDLER_FACEBOOK_REQUESTGET = 460;
	static final int HANDLER_FACEBOOK_REQUESTDELETE = 461;
	static final int HANDLER_OPEN_URL = 301;
	static final int HANDLER_OPEN_MARKET = 302;
	static final int HANDLER_OPEN_SHARE = 303;

	static final int HANDLER_OPEN_REVIEW = 304;
	static final int HANDLER_GOOGLE_SHARE = 601;
	static final int HANDLER_VIDEO_PLAY = 501;
	static final int HANDLER_VIDEO_LOAD = 502;
	static final int HANDLER_NATIVE_AD_LOAD = 503;
	static final int HANDLER_TOUCH_BANNER = 401;
	static final int HANDLER_TOUCH_BANNER_STRING = 402;
	static final int HANDLER_TOUCH_OPEN_URL = 403;
	static final int HANDLER_PURCHASE_PENDINGITEM_CHECK = 996;


	/**
	 * Built anew by each InitBillingV7 call. launchPurchaseFlowV7, handlePurchase,
	 * consumePurchase, reconnectBillingClient and queryPurchasesAsync all dereference it, so
	 * billing must be initialised before any of them runs.
	 */
	private BillingClient billingClient;
	private PurchasesUpdatedListener purchasesUpdatedListener;

	/**
	 * Parallel tables read by index, 13 entries each. For example, index 1 pairs price 5500, tax
	 * 500, quantity 550, code "s55r" and name "ruby 5500". This class reads only CHARGE_CODE:
	 * InitBillingV7 queries those ids and shouldConsume matches against them.
	 */
	static double[] CHARGE_PRICE = {2200,5500,11000,55000,99000,17160,16170,13200,15400,22000,26400,8800,9900};
	static double[] CHARGE_TAX = {200,500,1000,5000,9000,1560,1470,1200,1400,2000,2400,800,900};
	static int[] CHARGE_QUANTITY = {200, 550, 1200, 6500, 13500, 2600, 2100, 2000, 2000, 4000, 4000, 1000, 1000};
	static String[] CHARGE_CODE = {"s22r","s55r","s110r","s550r","s990r","s156rr","s147rr","s120rr","s140rr","s200rr","s240rr","s80rr","s90rr"};
	static String[] CHARGE_NAME = {"ruby 2200","ruby 5500","ruby 11000","ruby 55000","ruby 99000","ruby 17160","ruby 16170","ruby 13200","ruby 15400","ruby 22000","ruby 26400","ruby 8800","ruby 9900"};
	/**
	 * Read by InitBillingV7; this class never adds to it.
	 */
	ArrayList<String> mSkus = new ArrayList<>();

	static final int RC_REQUEST = 10003;
	static final int RC_WEBVIEW = 20000;
	static String mPublicKey = "YOUR_PLAY_LICENSE_PUBLIC_KEY";
	/**
	 * Set true once billing setup reports OK.
	 */
	boolean mPurchaseLogin = false;
	/**
	 * Guards the price report so that nativePurchasePrice is sent at most once per activity
	 * instance, on the first successful product query, even if InitBillingV7 runs again.
	 */
	boolean mPurchasePrice = false;
	/**
	 * Stays null until a product query succeeds. Until then, a purchase message starts billing
	 * initialisation instead of a purchase.
	 */
	private List<ProductDetails> mProductDetailsList;

	private boolean actStart = false;


	/**
	 * Static, and replaced by each startApp call. Messages already queued on an older handler
	 * still run there, because every instance is bound to the main looper.
	 */
	static Handler handler;

	/**
	 * Set true by handleGdprConsent and false by handleGdprError; native code polls it through
	 * getAgreeGDPR.
	 */
	public static boolean bAgreeGDPR = false;
	public static boolean getAgreeGDPR(){ return bAgreeGDPR;}


	/**
	 * Uptime in ms when the share chooser was last opened through HANDLER_OPEN_SHARE; before any
	 * share it holds the time this object was built.
	 */
	long share_timer = SystemClock.uptimeMillis();

	private final boolean NAVER_SPEC = false;
	private int mainBanner = 0;

	static final int SHARE_REQUEST = 10701;

	boolean bSigning = false;
	/**
	 * Cached ANDROID_ID. runActStart reads it once and reuses it on later calls.
	 */
	String deviceId = null;


	private boolean isPurchaseInProgress = false;
	protected ConsentInformation mConsentInformation;
	private GoogleApiClient mGoogleApiClient;

	/**
	 * The toast now on screen, kept so toastMessage can cancel it before showing the next one.
	 */
	Toast toast = null;


	/**
	 * Request code used by _RequestPermission, and the only code onRequestPermissionsResult acts
	 * on.
	 */
	private static final int REQUEST_PERMISSION = 41001;
	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

	/**
	 * Asks for both storage permissions under REQUEST_EXTERNAL_STORAGE (1), and the
	 * checkSelfPermission result is not used, so the request is made even when both are granted.
	 * onRequestPermissionsResult acts only on REQUEST_PERMISSION, so answers to this request reach
	 * only the superclass.
	 */
	public static void verifyStoragePermissions(Activity activity) {
		activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
		activity.requestPermissions(PERMISSIONS_STORAGE,
				REQUEST_EXTERNAL_STORAGE);
	}

	/**
	 * Setup order matters. First the activity pointer is set so the static helpers work, then the
	 * games client, initializeMobileAdsSDK and the process-wide Firebase wrapper. Consent comes
	 * last, and its first step runs startApp synchronously, so handler exists before onCreate
	 * returns.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		Log.d(TAG, "Strikers1945ii - onCreate24130000");
		super.onCreate(savedInstanceState);

		actInstance = this;

		GoogleAPISetup();

		initializeMobileAdsSDK();

		if (firebase == null) {
			firebase = new AppFirebase(this);
		}
		firebase.start();

		requestConsentInfoUpdate();

	}

	/**
	 * startApp runs before the consent request so that handler is usable at once. The success and
	 * failure listeners both call handleConsentInformation, which runs startApp again and replaces
	 * handler, so the consent outcome itself changes nothing here.
	 */
	private void requestConsentInfoUpdate() {
		ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
		mConsentInformation = consentInformation;
		startApp();
		mConsentInformation.requestConsentInfoUpdate(this, new ConsentRequestParameters.Builder().build(),
				new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
					@Override
					public void onConsentInfoUpdateSuccess() {
						handleConsentInformation(mConsentInformation);
					}
				},
				new ConsentInformation.OnConsentInfoUpdateFailureListener() {
					@Override
					public void onConsentInfoUpdateFailure(FormError formError) {
						Log.e(TAG, "Failed to get GDPR consent information: " + formError.getMessage());
						handleConsentInformation(mConsentInformation);
					}
				});
	}

	/**
	 * Connects a Play Games API client with the games scope. Its callbacks only log, and onDestroy
	 * disconnects it.
	 */
	private void GoogleAPISetup() {

		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addApi(Games.API, Games.GamesOptions.builder().build())
				.addScope(Games.SCOPE_GAMES)
				.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
					@Override
					public void onConnected(Bundle bundle) {
						Log.w("GoogleApiClient", "Connection success: ");
					}

					@Override
					public void onConnectionSuspended(int i) {
						Log.w("GoogleApiClient", "Connection suspended: " + i);
					}
				})
				.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
					@Override
					public void onConnectionFailed(ConnectionResult connectionResult) {
						Log.e("GoogleApiClient", "Connection failed: " + connectionResult.getErrorCode());
					}
				})
				.build();

		mGoogleApiClient.connect();

	}

	/**
	 * Ignores its argument and only rebuilds handler through startApp.
	 */
	private void handleConsentInformation(ConsentInformation consentInformation) {
		startApp();
	}

	/**
	 * Each call replaces handler with a new one bound to the main looper, so every HANDLER_* job
	 * runs on the UI thread whichever thread posted it.
	 */
	public void startApp(){

		handler = new Handler( Looper.getMainLooper() ) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case HANDLER_SHOW_LOADING:
						ShowLoading();
						break;
					case HANDLER_HIDE_LOADING:
						HideLoading();
						break;
					case HANDLER_JNI_GET_ISO3166:
						getISO3166Code();
						break;
					case HANDLER_JNI_AGREE_INFO:
						agreeInfo();
						break;
					// Besides the toast, this case also runs getISO3166Code, which reports the
					// country code to native again.
					case HANDLER_JNI_TOAST:
						toastMessage((String)msg.obj);
						getISO3166Code();
						break;
					case HANDLER_JNI_START:
						runActStart();
						break;
					// When the store app is installed, its launch intent is turned into a VIEW of
					// the play_store_HOME URL so that app opens it. If the app is missing,
					// NameNotFoundException falls back to a plain VIEW intent that any handler can
					// take.
					case HANDLER_JNI_ACT_MOBIRIX:
						Intent intent = null;
						try {
							PackageManager packageManager = actInstance.getPackageManager();
							ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.android.vending", 0);
							if( applicationInfo.packageName.equals("com.android.vending")){
								intent = actInstance.getPackageManager().getLaunchIntentForPackage("com.android.vending");
								intent.setAction(Intent.ACTION_VIEW);
								intent.addCategory(Intent.CATEGORY_BROWSABLE);
								intent.setData(Uri.parse(getString(R.string.play_store_HOME)));
							}else{
								Uri uri = Uri.parse(getString(R.string.play_store_HOME));
								intent = new Intent(Intent.ACTION_VIEW, uri);
							}
						}catch(PackageManager.NameNotFoundException e ){
							Uri uri = Uri.parse(getString(R.string.play_store_HOME));
							intent = new Intent(Intent.ACTION_VIEW, uri);
						}
						actInstance.startActivity(intent);
						break;
					case HANDLER_JNI_ACT_MARKET_APP:
						String url = (String)msg.obj;
						Intent market_intent = callShop.shopProductGoogle(url);
						actInstance.startActivity(market_intent);
						break;
					case HANDLER_PURCHASE_PENDINGITEM_CHECK :
						String pendingItem = "";
						pendingItem = JSaveManager.getInstance().getSavedPurchasedPendingItem();
						// A purchase started earlier may not have finished; look it up again
						if ( pendingItem != "" ) {
							Log.d( "billing", "+++++++++++++++++     HANDLER_PURCHASE_PENDINGITEM_CHECK" + pendingItem );
							queryPurchasesAsync();
						}
						break;
					// Keeps the display awake while this window is showing; HANDLER_STOP_SCREEN_ON
					// clears the same flag.
					case HANDLER_KEEP_SCREEN_ON:
						getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
						break;
					case HANDLER_STOP_SCREEN_ON:
						getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
						break;
					case HANDLER_JNI_PURCHASE:
					{
						Log.d("HANDLER_JNI_PURCHASE : ", "Order Checking HANDLER_JNI_PURCHASE ");
						String purchaseIndex = (String)msg.obj;
						ProductDetails productDetails = null;

						// A purchase cannot start without product details, so billing is
						// initialised and this request is dropped; native must send it again after
						// prices arrive.
						if(mProductDetailsList == null)
						{
							 InitBillingV7();
							 break;
						}
						// Matches the product id sent by native, such as "s55r". An id that Play
						// did not return leaves productDetails null, and the request ends at the
						// next check.
						for (ProductDetails tempProductDetails : mProductDetailsList) {
							if( tempProductDetails.getProductId().equals(purchaseIndex) ){
								productDetails = tempProductDetails;
								break;
							}
						}
						if (productDetails == null) {
							break;
						}
						launchPurchaseFlowV7(productDetails, 0);
						break;
					}
					case HANDLER_JNI_PURCHASE_INIT:
						InitBillingV7();
						break;
					case HANDLER_JNI_PURCHASE_AGAIN:
					{
						// Same lookup as HANDLER_JNI_PURCHASE, but for the id saved as pending. A
						// miss passes null, and launchPurchaseFlowV7 returns at once on null.
						String purchaseIndex = (String)msg.obj;
						ProductDetails productDetails = null;

						if(mProductDetailsList == null)
						{
							 InitBillingV7();
							 break;
						}
						for (ProductDetails tempProductDetails : mProductDetailsList) {
							if( tempProductDetails.getProductId().equals(purchaseIndex) ){
								productDetails = tempProductDetails;
								break;
							}
						}

						launchPurchaseFlowV7(productDetails, 0);
						break;
					}
					case HANDLER_JNI_GDPR_AGREE_INFO:
						agreeGDPRInfo();
						break;
					// msg.obj must be a URI string; it opens in whatever app handles that URI.
					case HANDLER_OPEN_URL: {
						Intent inet = new Intent(Intent.ACTION_VIEW);
						inet.setData(Uri.parse((String)msg.obj));
						actInstance.startActivity(inet);
						break;
					}
					case HANDLER_OPEN_MARKET:
					// Market and review requests both open this app's own store page.
					case HANDLER_OPEN_REVIEW: {
						Intent inet = new Intent(Intent.ACTION_VIEW);
						inet.setData(Uri.parse("market://details?id=" + actInstance.getPackageName()));
						actInstance.startActivity(inet);
						break;
					}
					// The subject puts the app name and the title from native on two lines, and
					// the body carries the store link. The chooser starts for a result under
					// SHARE_REQUEST, and share_timer records when. Any exception is swallowed and
					// nothing is shown.
					case HANDLER_OPEN_SHARE: {
						try
						{
							Intent intent2 = new Intent( Intent.ACTION_SEND );
							intent2.setType("text/plain");
							intent2.putExtra( Intent.EXTRA_SUBJECT, actInstance.getString(R.string.app_name) + "\n" + msg.obj);
							intent2.putExtra(Intent.EXTRA_TEXT, "\n https://play.google.com/store/apps/details?id="+ actInstance.getPackageName()+"\n");
							share_timer = SystemClock.uptimeMillis();
							startActivityForResult( Intent.createChooser( intent2, "Share via" ), SHARE_REQUEST );
						}
						catch( Exception e )
						{}
						break;
					}
					case HANDLER_GOOGLE_SHARE:
					{
						doGoogleShare();
						break;
					}
					// arg1 carries the banner index that JniTouchBanner set.
					case HANDLER_TOUCH_BANNER:
					{
						runMainBanner(msg.arg1);
						break;
					}
					case HANDLER_TOUCH_BANNER_STRING:
					{
						runMainBannerString((String)msg.obj);
						break;
					}
					case HANDLER_TOUCH_OPEN_URL:
					{
						runMainOpenURL((String)msg.obj);
						break;
					}
					case HANDLER_JNI_INSTALL_APP_CHECK:
					{
						runInstallAppCheck((String)msg.obj);
						break;
					}
					case HANDLER_VIDEO_PLAY:
					{
						videoAdShow();
						break;
					}
					case HANDLER_VIDEO_LOAD:
					{
						videoAdLoad();
						break;
					}
					case HANDLER_NATIVE_AD_LOAD:
					{
						nativeAdLoad();
						break;
					}
				}
			}
		};
		// Hardware volume keys adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Matches firebase.start in onCreate; the static object itself is kept for the next
		// create.
		firebase.stop();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		firebase.destroy();

		// The loading dialog is cached for the process; it must not outlive this activity.
		HideLoading();


		// endConnection is called only when the client exists and reports ready. A client that
		// never connected, or was never created, is left alone.
		if (billingClient!=null && billingClient.isReady()) {
			billingClient.endConnection();
		}
		// onCreate always sets mGoogleApiClient, so this disconnect pairs with the connect in
		// GoogleAPISetup.
		mGoogleApiClient.disconnect();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Returns true when PackageManager knows the trimmed package name, so " com.x " is checked as
	 * "com.x". Only NameNotFoundException maps to false.
	 */
	public boolean checkInstallPackage(String strPackage)
	{
		PackageManager pm = getPackageManager();
		try
		{
			pm.getPackageInfo( strPackage.trim(), PackageManager.GET_META_DATA );
			return true;
		}
		catch( PackageManager.NameNotFoundException e )
		{
		}
		return false;
	}

	/**
	 * Static twin of checkInstallPackage. It takes its context from Cocos2dxActivity, so native
	 * code can call it without an activity reference.
	 */
	public static boolean IsInstallPackage(String strPackage)
	{
		PackageManager pm = Cocos2dxActivity.getContext().getPackageManager();
		try
		{
			pm.getPackageInfo( strPackage.trim(), PackageManager.GET_META_DATA );
			return true;
		}
		catch( PackageManager.NameNotFoundException e )
		{
		}
		return false;
	}


	/**
	 * Creates a fresh BillingClient and connects it. On success it queries the CHARGE_CODE
	 * products, reports prices to native once, and then replays owned one-time purchases through
	 * handlePurchase, so a purchase cut off earlier is finished on start. Each call replaces
	 * billingClient and its listener; the previous client is not ended here.
	 */
	void InitBillingV7()
	{
		purchasesUpdatedListener = new PurchasesUpdatedListener() {
			public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
				// Only the first purchase in the list is processed. A cancel reports 0, and other
				// failures pass the library's response code. An OK result with a null list falls
				// to the last branch and reports OK's own code, which is also 0.
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
					Log.d( "Billing", "PurchaseUpdatedListner SetSavePurchase  1" );
					if(!purchases.isEmpty()){
						isPurchaseInProgress = true;
						Purchase purchase = purchases.get(0);
						Log.d( "Billing", "PurchaseUpdatedListner SetSavePurchase  2" + purchases.get(0).toString() );
						handlePurchase(purchase);
						Log.d( "Billing", "==================onPurchasesUpdated    success  1" );
					}
				} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
					nativePurchaseError(0);
					isPurchaseInProgress = false;
					Log.d( "Billing", "==================onPurchasesUpdated    failed  1" );
				} else {
					nativePurchaseError(billingResult.getResponseCode());
					isPurchaseInProgress = false;
					Log.d( "Billing", "==================onPurchasesUpdated    failed  2" );
				}
			}
		};

		// Enabling pending one-time purchases lets handlePurchase see the PENDING state, which is
		// left for a later query to finish.
		billingClient = BillingClient
				.newBuilder( getContext() )
				.setListener( purchasesUpdatedListener )
				.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
				.build();

		List<QueryProductDetailsParams.Product> productParamsList = new ArrayList<>();

		// Adds one INAPP product entry per CHARGE_CODE id, so the query below asks for exactly
		// these 13.
		for(String code : CHARGE_CODE)
		{
			QueryProductDetailsParams.Product product =
					QueryProductDetailsParams.Product.newBuilder()
							.setProductId(code)
							.setProductType(BillingClient.ProductType.INAPP)
							.build();
			productParamsList.add(product);
		}

		List<QueryProductDetailsParams.Product> additionalProductParamsList = new ArrayList<>();

		for (String additionalSku : mSkus) {
			additionalProductParamsList.add(QueryProductDetailsParams.Product.newBuilder()
					.setProductId(additionalSku)
					.setProductType(BillingClient.ProductType.INAPP)
					.build());
		}

		billingClient.startConnection( new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				// A non-OK setup result is ignored, and so is a later disconnect.
				// mProductDetailsList then stays null, and each purchase request triggers another
				// init.
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					mPurchaseLogin = true;

					final BillingClient ready = billingClient;

					// "fff" is the product details feature
					BillingResult billingResult2 = ready.isFeatureSupported("fff");
					// On a non-OK answer the product query is skipped, so no prices reach native
					// and mProductDetailsList stays null.
					if (billingResult2.getResponseCode() != BillingClient.BillingResponseCode.OK) {
						Log.d("Billing", "Google Play Billing Library v7 not supported");

						return;
					}


					QueryProductDetailsParams queryProductDetailsParams =
							QueryProductDetailsParams.newBuilder()
									.setProductList(productParamsList)
									.build();
					try {
						billingClient.queryProductDetailsAsync(
								queryProductDetailsParams,
								new ProductDetailsResponseListener() {
									public void onProductDetailsResponse(BillingResult billingResult,
																		 List<ProductDetails> productDetailsList) {
										if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
										{
											// Kept for the id lookups in the purchase cases of
											// handler.
											mProductDetailsList = productDetailsList;

											for (ProductDetails details : productDetailsList) {
												String skuDetailsJson = details.getProductId();
												ProductDetails.OneTimePurchaseOfferDetails offerDetails = details.getOneTimePurchaseOfferDetails();
												String formattedPrice = offerDetails.getFormattedPrice();
											}

											if( !mPurchasePrice )
											{
												mPurchasePrice = true;
												if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
													boolean isStart = true;
													String results = "";
													String prices = "";

													// Builds two '|'-joined strings in the list's order
													// and skips products with no one-time offer. For
													// example, s22r priced P1 and s55r priced P2 give
													// "s22r|s55r" and "P1|P2". If no product has an
													// offer, two empty strings are sent.
													for (ProductDetails details : productDetailsList) {
														ProductDetails.OneTimePurchaseOfferDetails offerDetails = details.getOneTimePurchaseOfferDetails();

														if (offerDetails == null)
															continue;

														String price = offerDetails.getFormattedPrice();

														if (isStart) {
															isStart = false;
															results = details.getProductId();
															prices = price;
														} else {
															results += ("|" + details.getProductId());
															prices += ("|" + price);
														}
													}

													nativePurchasePrice(results, prices);
												}
											}


											// After the prices, every owned INAPP purchase is
											// replayed through handlePurchase. Purchased ones are
											// acknowledged, consumed and granted to native;
											// pending ones only log.
											QueryPurchasesParams queryPurchasesParams =
													QueryPurchasesParams.newBuilder()
															.setProductType(BillingClient.ProductType.INAPP)
															.build();
											billingClient.queryPurchasesAsync(
													queryPurchasesParams,
													(billingResult2, purchaseList) -> {
														if (billingResult2.getResponseCode() == BillingClient.BillingResponseCode.OK) {

															for (Purchase p : purchaseList) {
																handlePurchase(p);
															}
														}
													}
											);
										}
										else
										{
											Log.d("Billing", "billingClient.queryProductDetailsAsync billingResult.getResponseCode() :" +billingResult.getResponseCode());
										}
									}

								});
					}
					catch(Exception e)
					{
						Log.d("Billing", "billingClient.queryProductDetailsAsync" +e.getMessage());
					}
				}
			}
			@Override
			public void onBillingServiceDisconnected() {
			}
		});


	}

	/**
	 * Saves the product id as the pending purchase before the purchase screen opens, so
	 * JniSavePurchasedItemCheck can recover it if the app stops mid-flow. An offer token is set
	 * only for subscriptions, taken from entry offerVal of the offer list, which must be in range;
	 * one-time products need none. The outcome arrives in purchasesUpdatedListener.
	 */
	void launchPurchaseFlowV7(ProductDetails productDetails, int offerVal) {

		if(productDetails==null)
			return;

		setSavePurchasedItem(productDetails.getProductId());

		String offerToken = null;

		if (productDetails.getProductType()== BillingClient.ProductType.SUBS) {
			List<ProductDetails.SubscriptionOfferDetails> offerDetailsList =
					productDetails.getSubscriptionOfferDetails();
			if (offerDetailsList != null && !offerDetailsList.isEmpty()) {
				offerToken = offerDetailsList.get(offerVal).getOfferToken();
			}
		}

		BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder =
				BillingFlowParams.ProductDetailsParams.newBuilder()
						.setProductDetails(productDetails);

		if (offerToken != null) {
			productDetailsParamsBuilder.setOfferToken(offerToken);
		}


		ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
				ImmutableList.of(productDetailsParamsBuilder.build());

		BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
				.setProductDetailsParamsList(productDetailsParamsList)
				.build();

		BillingResult billingResult = billingClient.launchBillingFlow(getActivity(), billingFlowParams);
		// A failed launch only logs. Native gets no error call, and the pending id stays saved.
		if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
			Log.e("HANDLER_JNI_PURCHASE", "Error launching billing flow: " + billingResult.getDebugMessage());
		}
	}

	/**
	 * Finishes a PURCHASED purchase. An unacknowledged one is acknowledged first and consumed only
	 * if that succeeds; an acknowledged one is consumed at once. PENDING purchases only log and
	 * wait for a later queryPurchasesAsync or InitBillingV7 run, and other states are ignored.
	 */
	void handlePurchase(Purchase purchase)
	{
		if(purchase.getPurchaseState()==Purchase.PurchaseState.PURCHASED)
		{
			if (!purchase.isAcknowledged()) {
				AcknowledgePurchaseParams acknowledgePurchaseParams =
						AcknowledgePurchaseParams.newBuilder()
								.setPurchaseToken(purchase.getPurchaseToken())
								.build();
				billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
					if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
						consumePurchase(purchase);
						Log.d( "Billing", "==================handlePurchase    success  1");
					}else{
						Log.d( "Billing", "==================handlePurchase    error  1");
						nativePurchaseError(billingResult.getResponseCode());
					}
				});
			} else {
				consumePurchase(purchase);
				Log.d("Billing", "Purchase already acknowledged: " + purchase.getPurchaseToken());
			}
		}else if(purchase.getPurchaseState()==Purchase.PurchaseState.PENDING){
			Log.d( "Billing", "==================handlePurchase    Pending  6");
		}

	}

	/**
	 * Consuming makes the one-time product buyable again. Only after consumption succeeds does
	 * native get the first product id through nativePurchase and the pending marker get cleared. A
	 * failed consume reports the code to native and leaves the marker for the next pending check.
	 */
	private void consumePurchase(Purchase purchase) {
		ConsumeParams consumeParams =
				ConsumeParams.newBuilder()
						.setPurchaseToken(purchase.getPurchaseToken())
						.build();
		billingClient.consumeAsync(consumeParams, (billingResult, outToken) -> {
			if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
				nativePurchase(purchase.getSkus().get(0));
				Log.d("NativePurchase", ".....................................consumePurchase" + purchase.getSkus().get(0));

				setSavePurchasedItemClear();
			} else {
				nativePurchaseError(billingResult.getResponseCode());
				Log.w("BillingClient", "Error consuming purchase with token. Response code: " +
						billingResult.getResponseCode());
			}
		});
	}

	/**
	 * Returns true when the purchase's first product id is in CHARGE_CODE: "s55r" gives true,
	 * "abc" gives false.
	 */
	boolean shouldConsume(Purchase purchase) {
		String sku = purchase.getSkus().get(0);

		for (String code : CHARGE_CODE) {
			if (sku.equals(code)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Saves the id through JSaveManager, so a purchase cut off mid-flow can be found after a
	 * restart.
	 */
	public void setSavePurchasedItem(String purchasedItem)
	{
		Log.d("Billing", "setSavePurchasedItem" + purchasedItem );
		JSaveManager.getInstance().setPurchasedPendingItem(purchasedItem);
	}

	public void setSavePurchasedItemClear()
	{
		Log.d("Billing", "setSavePurchasedItemClear" );
		JSaveManager.getInstance().clearPendingItem();
	}

	/**
	 * Callable from any thread. It posts HANDLER_PURCHASE_PENDINGITEM_CHECK, so the saved-item
	 * read and the purchase query run on the main thread.
	 */
	public static void JniSavePurchasedItemCheck()
	{
		Log.d("Billing", "JniSavePurchasedItemCheck" );
		Message msg = new Message();
		msg.what = HANDLER_PURCHASE_PENDINGITEM_CHECK;
		handler.sendMessage(msg);
	}

	/**
	 * Reconnects the current client and reruns queryPurchasesAsync when setup is OK. Other results
	 * and disconnects are ignored, and billingClient must already exist.
	 */
	void reconnectBillingClient()
	{
		billingClient.startConnection( new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					queryPurchasesAsync();
				}
			}
			@Override
			public void onBillingServiceDisconnected() {
			}
		});
	}

	/**
	 * Replays owned INAPP purchases, sending PURCHASED ones through handlePurchase. The saved
	 * pending id is cleared once per listed purchase, whatever its state. So any returned purchase
	 * clears it, while an empty list or a failed query leaves it in place.
	 */
	void queryPurchasesAsync() {
		QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
				.setProductType(BillingClient.ProductType.INAPP)
				.build();

		billingClient.queryPurchasesAsync
				(
						queryPurchasesParams,
						(billingResult, purchaseList) -> {
							if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
								for (Purchase p : purchaseList) {
									if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
										handlePurchase(p);
									}
									setSavePurchasedItemClear();
								}
							}
						}
				);
	}

	/**
	 * Logs a SCREEN_VIEW whose parameters grow with depth. Depth 0 or less sends only the screen
	 * name, depth 2 adds category and item id, and depth 4 or more sends name, category, id, label
	 * and action. Does nothing until a Firebase app is initialised.
	 */
	public void sendEasyTracker(String name, String category, String value, String label, String action, int depth) {
		if (FirebaseApp.getApps(this).isEmpty()) return;
		FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);

		Bundle defaultparam = new Bundle();
		defaultparam.putString(FirebaseAnalytics.Param.SCREEN_NAME, name );

		if( depth >= 1 )
		{
			defaultparam.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category );
		}
		if( depth >= 2 )
		{
			defaultparam.putString(FirebaseAnalytics.Param.ITEM_ID, value);
		}
		if( depth >= 3 )
		{
			defaultparam.putString(FirebaseAnalytics.Param.ITEM_NAME, label );
		}
		if( depth >= 4 )
		{
			defaultparam.putString(FirebaseAnalytics.Param.CONTENT_TYPE, action);
		}
		analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, defaultparam);


	}

	/**
	 * Logs SELECT_CONTENT with category, id, label and point as a long value; skipped when no
	 * Firebase app exists.
	 */
	public void sendEasyCategory(String category, String value, String label, int point) {
		if (FirebaseApp.getApps(this).isEmpty()) return;

		FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);

		Bundle defaultparam = new Bundle();
		defaultparam.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
		defaultparam.putString(FirebaseAnalytics.Param.ITEM_ID, value);
		defaultparam.putString(FirebaseAnalytics.Param.ITEM_NAME, label );
		defaultparam.putLong(FirebaseAnalytics.Param.VALUE, point );

		analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, defaultparam);

	}

	public static Object getJavaActivity()
	{
		return actInstance;
	}

	/**
	 * Like the other Jni* posting helpers, this only queues a message; the dialog appears later on
	 * the main thread.
	 */
	public static void JniShowLoading()
	{
		Message msg = new Message();
		msg.what = HANDLER_SHOW_LOADING;
		handler.sendMessage(msg);
	}

	public static void JniHideLoading()
	{
		Message msg = new Message();
		msg.what = HANDLER_HIDE_LOADING;
		handler.sendMessage(msg);
	}


	/**
	 * Goes straight to firebase on the calling thread, unlike the queued Jni* calls.
	 */
	public static void logEvent(String eventName, int value) {
		firebase.logEvent(eventName, value);
	}

	void ShowLoading()
	{
		CDialog.showLoading(this);
	}

	void HideLoading()
	{
		CDialog.hideLoading();
	}
	public static void JniActMarketApp(String url)
	{
		Message msg = new Message();
		msg.what = HANDLER_JNI_ACT_MARKET_APP;
		msg.obj = url;
		handler.sendMessage(msg);
	}

	public static void JniToastMessage(String msgInfo)
	{
		Message msg = new Message();
		msg.what = HANDLER_JNI_TOAST;
		msg.obj = msgInfo;
		handler.sendMessage(msg);
	}


	/**
	 * On the first call toast is null, so cancel throws and the catch logs it. After that, the
	 * previous toast is cancelled so only the newest shows, 100 px above the bottom edge.
	 */
	void toastMessage( String msgInfo )
	{
		try {
			toast.cancel();
		} catch(Exception e) {
			Log.e( TAG, "toastMessage" + e.getMessage() );
		}
		toast = Toast.makeText(this, msgInfo, Toast.LENGTH_LONG);
		toast.setGravity( Gravity.BOTTOM, 0, 100 );
		toast.show();
	}

	public static Object JniGetActivity()
	{
		return actInstance;
	}

	public static void JniActStart()
	{
		Message msg = new Message();
		msg.what = HANDLER_JNI_START;
		handler.sendMessage(msg);
	}

	public static void JniGetISO3166Code()
	{
		Message msg = new Message();
		msg.what = HANDLER_JNI_GET_ISO3166;
		handler.sendMessage(msg);
	}
	public static void JniAgreeInfo()
	{
		Message msg = new Message();
		msg.what = HANDLER_JNI_AGREE_INFO;
		handler.sendMessage(msg);
	}
	/**
	 * Starts the agreement dialog chain that the callbacks at the end of the class carry on.
	 */
	void agreeInfo(){
		AgreedPersonInfo.openAgreedDialog(this, agreePersonCallback);
	}

	public static void JniAgreeGDPRInfo()
	{
		Message msg = new Message();
		msg.what = HANDLER_JNI_GDPR_AGREE_INFO;
		handler.sendMessage(msg);
	}

	void agreeGDPRInfo(){
		requestGdprConsent();
	}


	/**
	 * When no form is available and ads can already be requested, consent is taken as given at
	 * once. Otherwise a fresh info update runs: on success the form is shown if required and a
	 * null form error counts as consent, while any error reports refusal. canRequestAds is checked
	 * again right after the async call, so handleGdprConsent can run twice, once now and once
	 * after the form.
	 */
	void requestGdprConsent() {
		Log.d( "## Strikers1945ii", "------------------------request    GdprConsent" );

		ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder( this )
				.build();
		ConsentRequestParameters params = new ConsentRequestParameters.Builder()
				.setTagForUnderAgeOfConsent(false)
				.setConsentDebugSettings(debugSettings)
				.build();
		if( !mConsentInformation.isConsentFormAvailable() && mConsentInformation.canRequestAds() )
			handleGdprConsent();
		else {
			mConsentInformation.requestConsentInfoUpdate(this, params,
					() -> {
						isConsentScreenActive = true;
						UserMessagingPlatform.loadAndShowConsentFormIfRequired(this,
								formError -> {
									if( formError!=null )
									{
										handleGdprError(formError);
										isConsentScreenActive = false;
										Log.d("UMP Message", "failed to show consent form." + formError.getMessage());
									}
									else
									{
										handleGdprConsent();
									}
								});
					},
					formError -> {
						handleGdprError(formError);
								Log.d("UMP Message", "failed to show consent form." + formError.getMessage());
					}
			);

			if (mConsentInformation.canRequestAds()) {
				handleGdprConsent();
			}
		}

		// Rebuilds the options menu when a privacy-options entry is required. The status is read
		// as it stands now, before any async update above has returned.
		if( mConsentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
			invalidateOptionsMenu();
		}

	}

	/**
	 * Marks consent in both flags, ends the consent-screen state and tells native true;
	 * handleGdprError does the same with false.
	 */
	private void handleGdprConsent() {
		isGdprAgreed = true;
		bAgreeGDPR = true;
		isConsentScreenActive = false;
		nativeSetGDPR(true);

	}

	private void handleGdprError( FormError formError ) {
		Log.w(TAG, String.format("%s - %s: %s",
				formError.getClass().getSimpleName(),
				formError.getErrorCode(),
				formError.getMessage()));

		bAgreeGDPR = false;
		isGdprAgreed = false;
		isConsentScreenActive = false;
		nativeSetGDPR( false );
	}

	public static boolean isConsentScreenActive() {
		return isConsentScreenActive;
	}

	public static void JniGoogleShare() {
		Message msg = new Message();
		msg.what = HANDLER_GOOGLE_SHARE;
		handler.sendMessage(msg);
	}

	public static void JniGetAsyncUTC( String server ) {
		Message msg = new Message();
		msg.what = HANDLER_JNI_GET_UTC;
		msg.obj = server;
		handler.sendMessage(msg);
	}


	/**
	 * Seconds since boot, including deep sleep, truncated: 123456 ms gives 123.
	 */
	public long JniGetSystemUptime() {
		return SystemClock.elapsedRealtime()/1000;
	}
	/**
	 * Same clock in milliseconds.
	 */
	public long JniGetSystemUptimeMillis() {

		return SystemClock.elapsedRealtime();
	}


	/**
	 * Sends native the start-up facts in order: locale country, ANDROID_ID when readable, version
	 * code, and a system font path. Failures in the ID and version steps are swallowed, so the
	 * later steps still run.
	 */
	public void runActStart()
	{
		actStart = true;

		// Country of the app's configured locale, such as "KR"; it is empty when the locale names
		// no country.
		nativeCountryString(getApplicationContext().getResources().getConfiguration().locale.getCountry());

		if(deviceId==null)
		{
			try
			{
				deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			}
			catch( Exception e ) {}
		}

		if( deviceId!=null )
			nativeDeviceId(deviceId);



		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
			nativeVersionCode(info.versionCode);
		}
		catch( Exception e )
		{
			Log.d("strikers1945iii", "Exception Error runActStart :" + e.getMessage());
		}

		String fontName = "Roboto-Bold.ttf";
		String fontPaths[] = { "/system/fonts", "/system/font", "/data/fonts" };

		// The bold font ends the search; the regular one only ends the search in its folder
		fontSearch: {
			// Matching uses contains on the full path. If /system/fonts holds only Roboto.ttf,
			// that path is sent and the search moves on to /system/font. A Roboto-Bold.ttf found
			// there is sent too, so nativeFontPath can be called more than once.
			for( String fontRoot : fontPaths ) {
				File dir = new File(fontRoot);
				if (dir.exists()) {
					File[] fil = dir.listFiles();
					// listFiles returns null when a folder cannot be read, and such a folder is
					// skipped.
					if (fil == null) continue;

					for (File fontPath : fil) {
						if (fontPath.getAbsolutePath().contains(fontName)) {
							nativeFontPath(fontPath.getAbsolutePath());
							break fontSearch;
						}
					}

					for (File fontPath : fil) {
						if (fontPath.getAbsolutePath().contains("Roboto.ttf")) {
							nativeFontPath(fontPath.getAbsolutePath());
							break;
						}
					}
				}

			}
		}

	}

	/**
	 * Prefers the SIM country. When that is not two letters and the phone is not CDMA, the network
	 * country is tried. Codes are lowercased with Locale.US, so "KR" becomes "kr" whatever the
	 * device language. If neither source gives two letters, or anything throws, native is not
	 * called.
	 */
	public void getISO3166Code() {
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String iso = tm.getSimCountryIso();
			if (iso != null && iso.length() == 2) {
				nativeISO3166Code(iso.toLowerCase(Locale.US));
			}
			else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
				iso = tm.getNetworkCountryIso();
				if (iso != null && iso.length() == 2) {
					nativeISO3166Code(iso.toLowerCase(Locale.US));
				}
			}
		}
		catch( Exception e )
		{
		}
	}

	public static void JniKeepScreenOn()
	{
		Message msg = new Message();
		msg.what = HANDLER_KEEP_SCREEN_ON;
		handler.sendMessage(msg);
	}

	public static void JniStopScreenOn()
	{
		Message msg = new Message();
		msg.what = HANDLER_STOP_SCREEN_ON;
		handler.sendMessage(msg);
	}








	/**
	 * item is a product id such as "s55r"; the HANDLER_JNI_PURCHASE case handles it.
	 */
	public static void JniPurchase( String item )
	{
		Message msg = new Message();
		msg.what = HANDLER_JNI_PURCHASE;
		msg.obj = new String(item);
		handler.sendMessage(msg);
	}

	public static void JniPurchaseInit()
	{
		Log.d("InApp", "JniPurchaseInit");

		Message msg = new Message();
		msg.what = HANDLER_JNI_PURCHASE_INIT;
		handler.sendMessage(msg);
	}

	/**
	 * Reads the saved pending id now, on the calling thread, and retries that purchase through
	 * HANDLER_JNI_PURCHASE_AGAIN.
	 */
	public static void JniPurchaseAgain()
	{
		Message msg = new Message();
		msg.what = HANDLER_JNI_PURCHASE_AGAIN;
		msg.obj = JSaveManager.getInstance().getSavedPurchasedPendingItem();
		handler.sendMessage(msg);
	}

	public static void JniOpenUrl( String url ) {
		Message msg = new Message();
		msg.what = HANDLER_OPEN_URL;
		msg.obj = url;
		handler.sendMessage(msg);
	}

	public static void JniOpenMarket() {
		Message msg = new Message();
		msg.what = HANDLER_OPEN_MARKET;
		handler.sendMessage(msg);
	}

	public static void JniOpenShare( String title ) {
		Message msg = new Message();
		msg.what = HANDLER_OPEN_SHARE;
		msg.obj = title;
		handler.sendMessage(msg);
	}

	public static void JniOpenReview()
	{
		Message msg = new Message();
		msg.what = HANDLER_OPEN_REVIEW;
		handler.sendMessage(msg);
	}

	public static void JniTouchBanner(int idx) {
		Message msg = new Message();
		msg.what = HANDLER_TOUCH_BANNER;
		msg.arg1 = idx;
		handler.sendMessage(msg);
	}

	/**
	 * Maps the banner index to a package: 1, 2 or 3 pick one of three apps, and any other index
	 * keeps this app's own package. An installed target is launched and then this process is
	 * killed; otherwise its store page opens. With a default index, this app's own launch intent
	 * starts just before the kill.
	 */
	void runMainBanner( int idx ) {
		String pkg = "com.ralledor.s1945ii_gg";

		switch( idx ) {
			case 1 : pkg = "com.apxsoft.gunbird_gg"; break;
			case 2 : pkg = "com.mobirix.blockpuzzle"; break;
			case 3 : pkg = "com.mobirix.slideking"; break;
		}
		boolean installed = checkInstallPackage(pkg);
		if(installed)
		{
			startActivity(getPackageManager().getLaunchIntentForPackage(pkg));
			Process.killProcess(Process.myPid());
		}
		else
		{
			Intent intent = callShop.shopProductGoogle(pkg);
			actInstance.startActivity(intent);
		}
	}

	public static void JniTouchBannerString(String pkg) {
		Message msg = new Message();
		msg.what = HANDLER_TOUCH_BANNER_STRING;
		msg.obj = pkg;
		handler.sendMessage(msg);
	}

	/**
	 * Same as runMainBanner, but native gives the package name directly.
	 */
	void runMainBannerString( String pkg ) {
		boolean installed = checkInstallPackage(pkg);
		if(installed)
		{
			startActivity(getPackageManager().getLaunchIntentForPackage(pkg));
			Process.killProcess(Process.myPid());
		}
		else
		{
			Intent intent = callShop.shopProductGoogle(pkg);
			actInstance.startActivity(intent);
		}
	}

	public static void JniTouchOpenURL(String url) {
		Message msg = new Message();
		msg.what = HANDLER_TOUCH_OPEN_URL;
		msg.obj = url;
		handler.sendMessage(msg);
	}


	void runMainOpenURL( String url ) {
		Intent inet = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		actInstance.startActivity(inet);
	}

	public static void JniInstallAppCheckl(String pkg) {
		Message msg = new Message();
		msg.what = HANDLER_JNI_INSTALL_APP_CHECK;
		msg.obj = pkg;
		handler.sendMessage(msg);
	}

	/**
	 * Tells native whether the package is installed, using checkInstallPackage.
	 */
	void runInstallAppCheck( String pkg ) {
		boolean installed = checkInstallPackage(pkg);
		if( installed )
			nativeInstallAppCheck(true);
		else
			nativeInstallAppCheck(false);
	}

	public static void JniVideoAdPlay() {
		Message msg = new Message();
		msg.what = HANDLER_VIDEO_PLAY;
		handler.sendMessage(msg);
	}

	/**
	 * showRewardAd and preloadRewardAd are inherited, since this class does not define them.
	 */
	void videoAdShow() {
		showRewardAd();
	}

	void videoAdCreate() {

	}

	public static void JniVideoAdLoad() {
		Message msg = new Message();
		msg.what = HANDLER_VIDEO_LOAD;
		handler.sendMessage(msg);
	}

	void videoAdLoad() {
		preloadRewardAd();
	}

	public static void JniNativeAdLoad() {
		Message msg = new Message();
		msg.what = HANDLER_NATIVE_AD_LOAD;
		handler.sendMessage(msg);
	}




	void nativeAdLoad() {

	}

	/**
	 * Unlike HANDLER_OPEN_SHARE, this share starts without a result code and puts the store link
	 * in both the title and the text. Any failure is swallowed.
	 */
	private void doGoogleShare() {
		try
		{
			Intent share = new Intent(Intent.ACTION_SEND);
			share.addCategory(Intent.CATEGORY_DEFAULT);
			share.putExtra(Intent.EXTRA_SUBJECT, actInstance.getString(R.string.app_name));
			share.putExtra(Intent.EXTRA_TITLE,"https://play.google.com/store/apps/details?id="+ actInstance.getPackageName());
			share.putExtra(Intent.EXTRA_TEXT, actInstance.getString(R.string.app_name) + " : https://play.google.com/store/apps/details?id="+ actInstance.getPackageName() + "\n" );
			share.setType("text/plain");
			actInstance.startActivity(Intent.createChooser(share, "Share via"));
		}
		catch( Exception e )
		{}
	}


	/**
	 * Reads firebase directly on the calling thread, so firebase must already exist.
	 */
	public static boolean JniFirebaseIsSignedIn() { return firebase.isSignedIn(); }

	/**
	 * Packs email then password into msg.obj, in that order, and autoLogin into arg1.
	 */
	public static void JniFirebaseSignInAnonymous(String email, String passwd, int autoLogin) {
		List<Object> datObj = new ArrayList<>();
		datObj.add(email);
		datObj.add(passwd);
		Message msg = new Message();
		msg.what = AppEnum.HANDLER_FIREBASE_SIGNIN_ANONYMOUS;
		msg.obj = datObj;
		msg.arg1 = autoLogin;
		firebase.sendMessage(msg);
	}

	public static void JniFirebaseSignOut() {
		Message msg = new Message();
		msg.what = AppEnum.HANDLER_FIREBASE_SIGNOUT;
		firebase.sendMessage(msg);
	}
	/**
	 * Unlike the other getters, returns "" instead of failing when firebase is null.
	 */
	public String JniFirebaseUserId() {

		String id = "";

		Log.d("JniFirebaseUserId", "call jniFirebaseUserID success" );

		if ( firebase != null ) {
			id = firebase.getUserId();
		}

		return id;

	}


	public String JniFirebaseUserName() {
		return firebase.getUserName();
	}
	public String JniFirebaseUserEmail() {
		return firebase.getUserEmail();
	}

	/**
	 * msg.obj holds [keyPath, datStr] and arg1 holds saveDate, the same layout
	 * JniFirebaseUpdateValue uses.
	 */
	public static void JniFirebaseSetValue(String keyPath, String datStr, int saveDate) {
		List<Object> datObj = new ArrayList<>();
		datObj.add(keyPath);
		datObj.add(datStr);
		Message msg = new Message();
		msg.what = AppEnum.HANDLER_FIREDB_SET_VALUE;
		msg.obj = datObj;
		msg.arg1 = saveDate;
		firebase.sendMessage(msg);
	}

	public static void JniFirebaseUpdateValue(String keyPath, String datStr, int saveDate) {
		List<Object> datObj = new ArrayList<>();
		datObj.add(keyPath);
		datObj.add(datStr);
		Message msg = new Message();
		msg.what = AppEnum.HANDLER_FIREDB_UPDATE_VALUE;
		msg.obj = datObj;
		msg.arg1 = saveDate;
		firebase.sendMessage(msg);
	}

	public static void JniFirebaseRemoveValue(String keyPath) {
		Message msg = new Message();
		msg.what = AppEnum.HANDLER_FIREDB_REMOVE_VALUE;
		msg.obj = keyPath;
		firebase.sendMessage(msg);
	}

	public static void JniFirebaseRunCount(String keyPath, int count) {
		Message msg = new Message();
		msg.what = AppEnum.HANDLER_FIREDB_RUN_COUNT;
		msg.obj = keyPath;
		msg.arg1 = count;
		firebase.sendMessage(msg);
	}

	public String JniFirebaseGenerateKey(String keyPath) {
		return firebase.dbGenerateKey(keyPath);
	}


	/**
	 * auth is boxed to a Long in the list as [keyPath, auth], and nids travels in arg1.
	 */
	public static void JniFirebaseReadValue(String keyPath, int nids, long auth) {
		List<Object> obj = new ArrayList<>();
		obj.add(keyPath);
		obj.add(auth);
		Message msg = new Message();
		msg.what = AppEnum.HANDLER_FIREDB_READ_VALUE;
		msg.obj = obj;
		msg.arg1 = nids;
		firebase.sendMessage(msg);
	}

	public static void JniFirebaseReadScore(String keyPath, int runcnt, int minimum) {
		Message msg = new Message();
		msg.what = AppEnum.HANDLER_FIREDB_READ_SCORE;
		msg.obj = keyPath;
		msg.arg1 = runcnt;
		msg.arg2 = minimum;
		firebase.sendMessage(msg);
	}
	public static void JniFirebaseReadEndlessTop(String keyPath, int nids) {
		Message msg = new Message();
		msg.what = AppEnum.HANDLER_FIREDB_READ_ENDLESS_TOP;
		msg.obj = keyPath;
		msg.arg1 = nids;
		firebase.sendMessage(msg);
	}

	public static void JniFirebaseReadEndlessMy(String keyPath, int nids, int minimum) {
		Message msg = new Message();
		msg.what = AppEnum.HANDLER_FIREDB_READ_ENDLESS_MY;
		msg.obj = keyPath;
		msg.arg1 = nids;
		msg.arg2 = minimum;
		firebase.sendMessage(msg);
	}
	/**
	 * The range is sent as [keyPath, start, end] with boxed Integers, and nids in arg1.
	 */
	public static void JniFirebaseReadEndlessPart(String keyPath, int nids, int start, int end) {
		Message msg = new Message();
		List<Object> list = new ArrayList<>();
		list.add(keyPath);
		list.add(start);
		list.add(end);
		msg.what = AppEnum.HANDLER_FIREDB_READ_ENDLESS_PART;
		msg.obj = list;
		msg.arg1 = nids;
		firebase.sendMessage(msg);
	}

	public static void JniFirebaseReadMail() {
		Message msg = new Message();
		msg.what = AppEnum.HANDLER_FIREDB_READ_MAIL;
		firebase.sendMessage(msg);
	}

	public static void JniFirebaseReadTime() {
		Message msg = new Message();
		msg.what = AppEnum.HANDLER_FIREDB_READ_TIME;
		firebase.sendMessage(msg);
	}
	public static void JniFirebaseAnalyticsEvent( String name, int status ) {
		Message msg = new Message();
		msg.what = AppEnum.HANDLER_FIREDB_ANALYTICS_EVENT;
		msg.arg1 = status ;
		msg.obj = name;
		firebase.sendMessage(msg);
	}

	public static void JniFirebaseAnalyticsUserProperty( String key, String value ){
		List<Object> array = new ArrayList<Object>();
		array.add( key );
		array.add( value );
		Message msg = new Message();
		msg.what = AppEnum.HANDLER_FIREDB_ANALYTICS_USERPROPERTY;
		msg.obj = array;
		firebase.sendMessage(msg);
	}

	/**
	 * Calls firebase directly instead of posting a message.
	 */
	public static void JniFirebaseConnectCheck() {
		firebase.connectCheck();
	}

	public static boolean JniFirebaseConnected() {
		return firebase.getConnected();
	}

	/**
	 * The message carries only [email, password].
	 */
	public static void JniFirebaseEditorSignInEmail(String email, String password, int status) {
		List<Object> array = new ArrayList<Object>();
		array.add( email );
		array.add( password );
		Message msg = new Message();
		msg.what = AppEnum.HANDLER_FIREBASE_EDITOR_SIGNIN;
		msg.obj = array;
		firebase.sendMessage(msg);
	}

	public static void JniFirebaseEditorSetString(String value, String key, int status) {
		List<Object> array = new ArrayList<Object>();
		array.add( value );
		array.add( key );
		Message msg = new Message();
		msg.what = AppEnum.HANDLER_FIREBASE_EDITOR_SET_STRING;
		msg.obj = array;
		firebase.sendMessage(msg);
	}

	public static void JniFirebaseEditorReadString(String keyPath, int status) {
		Message msg = new Message();
		msg.what = AppEnum.HANDLER_FIREBASE_EDITOR_READ_STRING;
		msg.obj = keyPath;
		msg.arg1 = status;
		firebase.sendMessage(msg);
	}

	public static void JniFirebaseEditorRemoveValue(String keyPath) {
		firebase.doFirebaseEditorRemoveValue(keyPath);
	}

	/**
	 * Upload messages carry [filePath, fileName] with type in arg1; the Force variant differs only
	 * in its message code.
	 */
	public static void JniFirebaseUploadStorageForce (String filePath, String fileName, int type) {
		List<Object> array = new ArrayList<Object>();
		array.add( filePath );
		array.add( fileName );
		Message msg = new Message();
		msg.what = AppEnum.HANDLER_FIREBASE_UPLOAD_SAVE_DATA_FORCE;
		msg.obj = array;
		msg.arg1 = type;
		firebase.sendMessage(msg);
	}

	public static void JniFirebaseUploadStorage (String filePath, String fileName, int type) {
		List<Object> array = new ArrayList<Object>();
		array.add( filePath );
		array.add( fileName );
		Message msg = new Message();
		msg.what = AppEnum.HANDLER_FIREBASE_UPLOAD_SAVE_DATA;
		msg.obj = array;
		msg.arg1 = type;
		firebase.sendMessage(msg);
	}

	public static void JniFirebaseDnloadStorage (String fileName, int type) {
		Message msg = new Message();
		msg.what = AppEnum.HANDLER_FIREBASE_DOWNLOAD_SAVE_DATA;
		msg.obj = fileName;
		msg.arg1 = type;
		firebase.sendMessage(msg);
	}

	public static void JniFirebaseMetadataStorage (String fileName, String payload) {
		List<Object> array = new ArrayList<Object>();
		array.add( fileName );
		array.add( payload );
		Message msg = new Message();
		msg.what = AppEnum.HANDLER_FIREBASE_METADATA_STORAGE;
		msg.obj = array;
		firebase.sendMessage(msg);
	}

	/**
	 * Requests write and read storage separately. Both requests use REQUEST_PERMISSION, so their
	 * answers are handled by that branch of onRequestPermissionsResult.
	 */
	public void _RequestPermission(){
		PermissionRequestHelper.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
		PermissionRequestHelper.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},  REQUEST_PERMISSION);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Log.d( "Permission", "onReauestPermissionResult in"  );

		// isPermission stays true only if every result is granted. An empty result array, as when
		// the request is interrupted, also counts as granted and leads to nativePermissionNext.
		if (requestCode == REQUEST_PERMISSION) {
			boolean isPermission = true;
			for( int i=0 ; i<grantResults.length ; i++ )
				if( grantResults[i] != PackageManager.PERMISSION_GRANTED )
					isPermission = false;

			boolean isRefused = true;
			for (int i = 0; i < permissions.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
					if (isRefused) isRefused = PermissionRequestHelper.shouldShowRationale(this, permissions[i]);
				}
			}

			// On a refusal, native gets true, telling it to show its prompt, unless the
			// "refusePermission" preference is set, in which case it gets false.
			if (!isPermission) {
				SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
				if (!pref.getBoolean("refusePermission", false)) {
					nativePermissionRefused(true);
				}else{
					nativePermissionRefused(false);
				}
			}else{
				nativePermissionNext();
			}

		}
	}

	/**
	 * Below API level M permissions are granted at install, so this returns true there. Otherwise
	 * read and write storage must both be granted.
	 */
	public static boolean JniIsPermission()
	{
		if( Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}
		else
		{
			int read = actInstance.checkSelfPermission( Manifest.permission.READ_EXTERNAL_STORAGE );
			int write =  actInstance.checkSelfPermission( Manifest.permission.WRITE_EXTERNAL_STORAGE );
			if ( read == PackageManager.PERMISSION_GRANTED
					&& write == PackageManager.PERMISSION_GRANTED )
			{
				return true;
			}
		}
		return false;
	}


	/**
	 * Per-instance copy of bAgreeGDPR, always set together with it.
	 */
	private boolean isGdprAgreed = false;
	private final Object mVideoLock = new Object();

	public static Activity getAppActivity() {
		return actInstance;
	}

	/**
	 * Agreement chain. On agree, the person-info dialog leads to the use-info dialog, directly
	 * when suboption is set or otherwise through the person-info sub dialog. The use-info dialog
	 * then reaches nativeAgreed, directly when suboption is set or otherwise through its sub
	 * dialog. A decline at any step finishes the activity and exits the process.
	 */
	AgreedPersonInfo.AgreedCallback agreePersonCallback = new AgreedPersonInfo.AgreedCallback() {
		@Override
		public void callbackAgreed(final boolean agreed, final boolean suboption) {
			if( agreed ) {
				if( suboption ) {
					AgreedUseInfo.openAgreedDialog( actInstance, agreeUseCallback );
				}
				else {
					AgreedPersonInfoSub.openAgreedDialog( actInstance, agreePersonSubCallback );
				}

			}
			else {
				actInstance.finish();
				System.exit(0);
			}
		}
	};

	/**
	 * Second step, used when the first dialog had no suboption; agreeing moves on to the use-info
	 * dialog.
	 */
	AgreedPersonInfoSub.AgreedCallback agreePersonSubCallback = new AgreedPersonInfoSub.AgreedCallback() {
		@Override
		public void callbackAgreed(final boolean agreed) {
			if( agreed )
				AgreedUseInfo.openAgreedDialog( actInstance, agreeUseCallback );
			else{
				actInstance.finish();
				System.exit(0);
			}
		}
	};

	AgreedUseInfo.AgreedCallback agreeUseCallback = new AgreedUseInfo.AgreedCallback() {
		@Override
		public void callbackAgreed(final boolean agreed, final boolean suboption) {

			if( agreed ) {
				if( suboption ) {
					nativeAgreed();
				}
				else {
					AgreedUseInfoSub.openAgreedDialog( actInstance, agreeUseSubCallback );
				}
			}
			else {
				actInstance.finish();
				System.exit(0);
			}
		}
	};

	/**
	 * Last step; agreeing calls nativeAgreed, the same result as a use-info agree with suboption.
	 */
	AgreedUseInfoSub.AgreedCallback agreeUseSubCallback = new AgreedUseInfoSub.AgreedCallback() {
		@Override
		public void callbackAgreed(final boolean agreed) {

			if( agreed )
				nativeAgreed();
			else{
				actInstance.finish();
				System.exit(0);
			}
		}
	};

	/**
	 * Implemented by the native game library. The billing callbacks above report through
	 * nativePurchase, nativePurchasePrice and nativePurchaseError.
	 */
	public static native void nativePurchase( String key );
	public static native void nativePurchasePrice( String itemList, String priceList );
	public static native void nativePurchaseError( int err );
	public static native void nativeCountryString( String country );
	public static native void nativeCountryCode( int country );
	public static native void nativeDeviceId( String deviceid );
	public static native void nativeVersionCode( int version );
	public static native void nativeISO3166Code( String name );
	public static native void nativeSetGDPR( boolean agreed );
	public static native void nativeRootFolder( String path );
	public static native void nativeFacebookAfterInvite( boolean cancel, String caller );
	public static native void nativeFacebookAfterSignIn( boolean success, boolean mobile );
	public static native void nativeFacebookAfterSignOut();
	public static native void nativeFacebookAfterFetchMe();
	public static native void nativeFacebookAfterFriendsInfo( long len );
	public static native void nativeFacebookPutAppFriend( long facebookID, String facebookName, long mobirixID, long highscore, String photoUrl );
	public static native void nativeFacebookPutAppMe( long mobirixID, long highscore );
	public static native void nativeFacebookAfterRequestGet( boolean finish, boolean pending, long fromID, long timestamp );
	public static native void nativeFacebookAfterRequest( long[] mobirixID );
	public static native void nativeFacebookAfterSharing( boolean cancel );
	public static native void nativeFacebookLockFriendIncrease();
	public static native void nativeFacebookLockFriendDecrease();
	public static native void nativeAgreed();
	public static native void nativeFontPath(String path);
	public static native void nativeInstallAppCheck( boolean installed );
	public static native void nativeVideoAdFlag(int type);
	public static native void nativeVungleLoad();
	public static native void nativeVungleClose();


	public static native void nativeNativeAdFlag(int type);

	static native void nativePermissionConfirm(boolean isRefused);
	static native void nativePermissionRefused(boolean isShow);
	static native void nativePermissionNext();

	/**
	 * Posts HANDLER_JNI_ACT_MOBIRIX, which opens the store home page on the main thread.
	 */
	public static void JniActMobirix()
	{
		Message msg = new Message();
		msg.what = HANDLER_JNI_ACT_MOBIRIX;
		handler.sendMessage(msg);
	}
}

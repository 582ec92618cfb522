/*
 * Serves as the base activity for a Cocos2d-x game, linking the native game code to Google Mobile
 * Ads (a bottom banner, a 250x250 box ad, an interstitial and a rewarded ad), Google Sign-In and a
 * save-data manager. The native side reaches Java by posting HANDLER_* codes to the static
 * main-looper handler. Ad state goes back through the native flag callbacks, using the values the
 * inline comments name: 0 none, 1 clicked, 2 ready, 3 opened, 4 closed. The ad methods do nothing
 * until initializeMobileAdsSDK's callback sets mIsInitializedMobileAds and then runs _initAdMob. A
 * sign-in request is stored in valueKey, valueId and valueNo, replayed by AfterSignin after
 * onConnected, reported through nativeLeaveSignIn, and then cleared.
 */
package com.ralledor.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ralledor.s1945ii_gg.R;
import com.ralledor.s1945ii_gg.Strikers1945ii;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.lib.Cocos2dxActivity;

// Parent Activity Class contains 
// Google sign in, Leader Board & Ads

public class UtilActivity extends Cocos2dxActivity {
	
    public static String TEST_DEVICE_HASHED_ID = "258A05FDE9D7F8EEE04B9247477CC796";

    /**
     * Set to true only inside the initialization-complete callback, when the MobileAds adapter
     * entry reports READY. _initAdMob, the preload methods, showInterstitialAd and showBannerAd
     * all check it first and return early while it is false.
     */
    private boolean mIsInitializedMobileAds = false;

    // Msg Handler
    public static Handler handlerUtil;
    /**
     * The switch in handlerUtil in onCreate dispatches this code and the other HANDLER_* codes; a
     * message whose code has no case there is ignored.
     */
    public static final int HANDLER_RELOAD_ADMOB = 1201;	

	public static final String TAG = "## UtilActivity";
	static final boolean ENABLE_DEBUG = true;

    /**
     * Holds the rewarded ad that has loaded and not yet been shown. The load callbacks set it;
     * showRewardAd, a failed load in _initAdMob and onDestroy set it back to null.
     */
    private RewardedAd mRewardedVideoAd;

    /**
     * Action codes stored in valueKey so AfterSignin can run the requested action once sign-in
     * finishes. Only codes 1 to 7 have a case there; any other value just gets reported back to
     * the native side.
     */
    public static final int SUBMIT_SCORE                  = 1;
    public static final int UNLOCK_ACHIEVEMENT            = 2;
    public static final int INCREMENT_ACHIEVEMENT         = 3;
    public static final int SHOW_ACHIEVEMENTS             = 4;
    public static final int SHOW_LEADERBOARDS             = 5;
    public static final int SHOW_LEADERBOARD              = 6;
    public static final int STARTMULTIGAME                = 7;
    public static final int ENTERMULTIGAME                = 8;
    public static final int LOGINPOPUP                    = 9;
    public static final int FRIEND_MULTIGAME              = 10;
    public static final int INVITATION_MULTIGAME          = 11;
    public static final int GIFTS_POPUP                   = 12;



    /**
     * Handler message codes; their number ranges are separate from the sign-in action codes above.
     */
    public static final int HANDLER_SHOW_AD = 1002;
    public static final int HANDLER_HIDE_AD = 1003;
    public static final int HANDLER_LOAD_INTERSTITIAL = 1004;
    public static final int HANDLER_SHOW_INTERSTITIAL = 1005;

    public static final int HANDLER_LOAD_REWARD_AD = 1300;
    public static final int HANDLER_SHOW_REWARD_AD = 1301;

    public static final int HANDLER_SHOW_BANNER_AD = 1310;
    public static final int HANDLER_HIDE_BANNER_AD = 1311;
    
    
	/**
	 * Standard bottom-centred banner. _initAdMob creates it once and it starts hidden;
	 * showBannerAd and hideBannerAd toggle it.
	 */
	private AdManagerAdView	mBannerAd = null;
	/**
	 * The 250x250 box ad, placed in its own overlay. showAd and hideAd toggle it, and reloadAdmob
	 * requests new content for it.
	 */
	private AdManagerAdView mAdMiddle = null;
    /**
     * A loaded interstitial waiting to be shown; null means none is ready. In that case
     * preloadInterstitialAd starts a load, and showInterstitialAd only preloads.
     */
    private AdManagerInterstitialAd mInterstitial = null;

    /**
     * Held around each rewarded-ad load request and around the READY report sent from the load
     * callbacks.
     */
    private final Object mVideoLock = new Object();
    /**
     * The _getAdRequest_* methods build these requests lazily and cache them. Once built, a
     * request keeps the consent state that was read at build time.
     */
    AdManagerAdRequest mAdRequest_Banner = null;
    AdManagerAdRequest mAdRequest_BannerBox = null;
    AdManagerAdRequest mAdRequest_Interstitial = null;
    AdManagerAdRequest mAdRequest_RewardedVideo = null;

    /**
     * Callbacks into the native game. The flag argument follows the inline comments: 0 none, 1
     * clicked, 2 ready, 3 opened, 4 closed.
     */
    public static native void nativeVideoAdFlag(int flag);
    public static native void nativeVideoAdReward();
    public static native void nativeInterstitialAdFlag(int flag);

	/**
	 * Reports the end of a sign-in attempt with the player id and the pending action code; the
	 * failure paths pass an empty id and -1.
	 */
	static native void nativeLeaveSignIn(String playerId, int action);
    static native void nativeLeaveInterstitial();
	static native void nativeLeaveAdMiddle();
    static Activity actInstance;

	GoogleSignInClient mGoogleSignInClient = null;

	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	static final int RC_SIGN_IN = 9001;
	static final int RC_SELECT_PLAYERS = 10000;
	static final int RC_INVITATION_INBOX = 10001;
	static final int RC_WAITING_ROOM = 10002;

	/**
	 * Non-null only after onConnected has run, and cleared again by signOutGooglePlay; getSignedIn
	 * relies on this.
	 */
	GoogleSignInAccount mSignedInAccount = null;
	/**
	 * Filled from the account email in onConnected and sent to the native side by AfterSignin. If
	 * reading the email throws, the previous value stays.
	 */
	String mCurrentPlayerId = "";
	private LeaderboardsClient mLeaderboardsClient = null;
	private AchievementsClient mAchievementsClient = null;

    // 구글광고 리워드 광고 관련.
    private RewardedAd rewardedAd;
    boolean isRewardedAd2Loading;
    private boolean adIsLoading;


	private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);


	/**
	 * The pending post-sign-in action: valueKey is one of the action codes, valueId an identifier
	 * such as a leaderboard or achievement id, and valueNo a number such as a score or an
	 * increment. valueKey goes back to 0 after AfterSignin or after a failed sign-in.
	 */
	public int valueKey = 0;
	public String valueId;
	public int valueNo; 

	// ParentActivity 는 Cocos2dxActivity 를 상속받아야 함. 삭제금지
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("## UtilActivity", "UtilActivity - onCreate  Once ");
		super.onCreate(savedInstanceState);



        // Callback to receive messages from worker threads.
        JSaveManager.getInstance().Initialize(getContext());
        // Bound to the main looper, so ad view and show calls run on the UI thread whichever
        // thread posted the message.
        handlerUtil = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HANDLER_RELOAD_ADMOB:
                        Log.d("UtilActivity", "HANDLER_RELOAD_ADMOB++++++++++++++++ ");
                        reloadAdmob();
                        break;
                    case HANDLER_SHOW_AD:
                        showAd();
                        break;
                    case HANDLER_HIDE_AD:
                        hideAd();
                        break;
                    case HANDLER_LOAD_INTERSTITIAL:
                        Log.d("UtilActivity", "HANDLER_LOAD_INTERSTITIAL++++++++++++++++ ");
                        preloadInterstitialAd();
                        break;
                    case HANDLER_SHOW_INTERSTITIAL:
                        Log.d("UtilActivity", "HANDLER_SHOW_INTERSTITIAL++++++++++++++++ ");
                        showInterstitialAd();
                        break;
                    case HANDLER_SHOW_REWARD_AD:
                        Log.d("UtilActivity", "HANDLER_SHOW_REWARD_AD++++++++++++++++ ");
                        showRewardAd();
                        break;
                    case HANDLER_LOAD_REWARD_AD:
                        Log.d("UtilActivity", "HANDLER_LOAD_REWARD_AD++++++++++++++++ ");
                        preloadRewardAd();
                        break;
                    case HANDLER_SHOW_BANNER_AD:
                        Log.d("UtilActivity", "HANDLER_SHOW_BANNER_AD++++++++++++++++ ");
                        showBannerAd();
                        break;
                    case HANDLER_HIDE_BANNER_AD:
                        Log.d("UtilActivity", "HANDLER_HIDE_BANNER_AD++++++++++++++++ ");
                        hideBannerAd();
                        break;
                }
            }
        };

// GOOGLE PLAY SERVICE WORK - START

		mSignedInAccount = null;

		// Static reference to the current instance, replaced each time onCreate runs.
		actInstance = this;

		// The sign-in client asks for games sign-in with an ID token and email. If building those
		// options throws ClassCastException, it falls back to plain default sign-in without an ID
		// token.
		if (mGoogleSignInClient == null) {
			GoogleSignInOptions gso;
			try {
				gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
						.requestIdToken(getString(R.string.default_web_client_id))
						.requestEmail()
						.build();
				Log.d("googleSign", "mgoogleSignInClient Default Sign In Success");
			} catch (ClassCastException ex) {
				Log.e(TAG, "GoogleSignInOptions 생성 중 오류 발생", ex);
				gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
			}
			mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
		}

// GOOGLE PLAY SERVICE WORK - END

		NativeUtils.configure(this);


	}

	/**
	 * These static wrappers hand save-data calls to the JSaveManager singleton, so callers need no
	 * activity instance. JSaveManager is initialized in onCreate, before any of them can be
	 * reached through this activity.
	 */
	public static String getSavePlayerData(String strKey) {
		return JSaveManager.getInstance().getSavedPlayerData(strKey);
	}

	public static void setSavePlayerData(String strKey, String strValue){
		JSaveManager.getInstance().setSavePlayerData(strKey,strValue);
	}

	public static String getLostPurchasedPendingItem(){
		return JSaveManager.getInstance().getSavedPurchasedPendingItem();
	}

	public static void clearPurchasedPendingItem(){
		JSaveManager.getInstance().clearPendingItem();
	}

	public static byte [] getAllSaveData(){
		return JSaveManager.getInstance().getAllSaveData();
	}

	/**
	 * Rebuilds the in-memory player data from a byte blob, the counterpart of getAllSaveData.
	 */
	public static void setAllSaveData(byte[] data){
		Log.d("## UtilActivity","setAllSaveData in");
		JSaveManager.getInstance().BuildPlayerData(data);
	}
	///// ADMob added area  -- Start

    public boolean IsAdInitialized() {
        return mIsInitializedMobileAds;
    }

    /**
     * Returns at once if initialization has already succeeded. Otherwise it starts MobileAds
     * initialization, which finishes asynchronously. On READY it sets the request configuration,
     * marks the SDK initialized and runs _initAdMob. On any other state it logs every adapter's
     * state and leaves the flag false, so every ad call stays a no-op.
     */
    protected void initializeMobileAdsSDK() {
        if (mIsInitializedMobileAds) {
            Log.d("## UtilActivity", "try to initializeMobileAdsSDK again!!! plz check");
            return;
        }

        Log.d("## UtilActivity", "initializeMobileAdsSDK");
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                // Only the MobileAds entry decides success; the state of other mediation adapters
                // in the map is not checked on this path.
                AdapterStatus adapterStatus = statusMap.get("com.google.android.gms.ads.MobileAds");
                if (adapterStatus != null && adapterStatus.getInitializationState() == AdapterStatus.State.READY) {
                    RequestConfiguration.Builder configBuilder = new RequestConfiguration.Builder();
                    // An empty list means no device is registered as a test device in the request
                    // configuration.
                    List<String> testDeviceIds = Collections.emptyList();
                    configBuilder.setTestDeviceIds(testDeviceIds);
                    MobileAds.setRequestConfiguration(configBuilder.build());
                    mIsInitializedMobileAds = true;
                    // Posted to the UI thread because _initAdMob creates ad views and attaches
                    // them to the window.
                    runOnUiThread(()-> _initAdMob());
                } else {
                    for (Map.Entry<String, AdapterStatus> entry : statusMap.entrySet()) {
                        String adapterClass = entry.getKey();
                        AdapterStatus status = entry.getValue();
                        Log.e("## UtilActivity", "MobileAds initialization failed for adapter " + adapterClass + ": " + status.getDescription() + ", code: " + status.getInitializationState());
                    }
                }
            }
        });
    }

	/**
	 * When the user has not agreed to GDPR processing, the request carries the AdMob extra "npa"
	 * set to "1", which asks for non-personalized ads. The other three request builders below
	 * apply the same rule.
	 */
	private AdManagerAdRequest _getAdRequest_Banner() {
		if (mAdRequest_Banner == null) {
            AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
            if (Strikers1945ii.getAgreeGDPR() == false) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }
            mAdRequest_Banner = builder.build();
		}
		return mAdRequest_Banner;
	}

	private AdManagerAdRequest _getAdRequest_BannerBox() {
		if (mAdRequest_BannerBox == null) {
            AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
            if (Strikers1945ii.getAgreeGDPR() == false) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }
            mAdRequest_BannerBox = builder.build();
		}
		return mAdRequest_BannerBox;
	}

	private AdManagerAdRequest _getAdRequest_Reward() {
		if (mAdRequest_RewardedVideo == null) {
            AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
            if (Strikers1945ii.getAgreeGDPR() == false) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }
            mAdRequest_RewardedVideo = builder.build();
		}
		return mAdRequest_RewardedVideo;
	}

	private AdManagerAdRequest _getAdRequest_Interstitial() {
		if (mAdRequest_Interstitial == null) {
            AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
            if (Strikers1945ii.getAgreeGDPR() == false) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }
            mAdRequest_Interstitial = builder.build();
		}
		return mAdRequest_Interstitial;
	}

	/**
	 * Every block below runs only while its field is null, so calling this again does not add
	 * duplicate overlays or start duplicate loads for ads that already exist.
	 */
	public void _initAdMob() {
		if(mIsInitializedMobileAds == false) {
			Log.d("## UtilActivity", "Access to _initAdMob without initializeMobileAdsSDK plz check");
			return;
		}

		Log.d("## UtilActivity", "_initAdMob");

		// Banner Area
		if ( mBannerAd == null ) {
			Log.d("## UtilActivity", "Load mBannerAd");
			mBannerAd = new AdManagerAdView(this);
			mBannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.d("## UtilActivity", "mBannerAd FailedToLoad" + loadAdError.getMessage());
                }

                @Override
                public void onAdImpression() {
                }

                @Override
                public void onAdLoaded() {
                    Log.d("## UtilActivity", "mBannerAd onAdLoaded");
                }

                @Override
                public void onAdOpened() {
                }
            });

			mBannerAd.setAdSize(AdSize.BANNER);
			mBannerAd.setAdUnitId(getResources().getString(R.string.ADX_UNIT_BANNER_ID));

			// The banner starts loading at once but stays GONE until showBannerAd makes it
			// visible.
			mBannerAd.loadAd(_getAdRequest_Banner());
			mBannerAd.setVisibility(View.GONE);

			// A full-screen transparent RelativeLayout laid over the Cocos content view, so the
			// banner can be pinned to the bottom centre without touching the game's layout.
			RelativeLayout overlay = new RelativeLayout(this);

			RelativeLayout.LayoutParams adsParams =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			adsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			adsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

			ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			this.addContentView(overlay, rootParams);
			overlay.addView(mBannerAd, adsParams);
		}


		if ( mAdMiddle == null ) {
			Log.d("## UtilActivity", "Load mAdMiddle");
			mAdMiddle = new AdManagerAdView(this);
			mAdMiddle.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					Log.d("## UtilActivity", "mAdMiddle onAdLoaded");
				}

				@Override
				public void onAdFailedToLoad(LoadAdError errorCode) {
					Log.d("## UtilActivity", "mAdMiddle onFailedToLoad"+ errorCode.getMessage());
				}
			});

			// The custom AdSize is in dp, so the box is 250x250 dp whatever the screen density.
			mAdMiddle.setAdSize(new AdSize(250, 250));
			mAdMiddle.setAdUnitId(getResources().getString(R.string.ADX_UNIT_MIDDLE_ID));

			mAdMiddle.loadAd(_getAdRequest_BannerBox());
			mAdMiddle.setVisibility(View.GONE);

			RelativeLayout overlay = new RelativeLayout(this);

			ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams ( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
			this.addContentView(overlay, rootParams);

			RelativeLayout.LayoutParams adsParams = new RelativeLayout.LayoutParams ( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );

			DisplayMetrics displayMetrics = new DisplayMetrics();

			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			adsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

			// 250*250 광고를 위쪽에서 20dp 띄워서 배치
			adsParams.setMargins(0, mAdMiddle.getHeight() + dpToPx(20f,displayMetrics), 0, 0);
			// The view has not been laid out yet, so getHeight() is 0 here and the top margin is
			// just dpToPx(20). With an xdpi of 320, that gives a 40 px offset from the top.
			overlay.addView(mAdMiddle, adsParams);
		}

		if ( mInterstitial == null ) {
			// Initialize the interstitial and set the adapter.
			Log.d("## UtilActivity", "Load mInterstitial");

			// Loads asynchronously, so mInterstitial stays null until the callback runs. On
			// success it installs the full-screen callback and reports READY (2); on failure it
			// leaves the field null.
			AdManagerInterstitialAd.load(this, getResources().getString(R.string.ADX_UNIT_INTERSTITIAL_ID),
					_getAdRequest_Interstitial(),
					new AdManagerInterstitialAdLoadCallback() {
						@Override
						public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
							Log.d("## UtilActivity", "InterstitialAd - onAdLoaded");
							mInterstitial = interstitialAd;
							mInterstitial.setFullScreenContentCallback(getFullScreenContentCallbackForInterstitial());
							nativeInterstitialAdFlag(2);//READY
						}

						@Override
						public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
							Log.d("## UtilActivity", "InterstitialAd - onAdFailedToLoad" + loadAdError.getMessage());
							super.onAdFailedToLoad(loadAdError);
							mInterstitial = null;
						}
					});

		}




		// Loads the rewarded ad asynchronously. Success stores it and reports READY under
		// mVideoLock; failure clears the field and reports NONE (0).
		if ( mRewardedVideoAd == null ) {
			Log.d("## UtilActivity", "Load mRewardedVideoAd");

			RewardedAd.load(this, getResources().getString(R.string.ADX_UNIT_REWARD_ID),
					_getAdRequest_Reward(), new RewardedAdLoadCallback() {
						@Override
						public void onAdLoaded(@NonNull RewardedAd loadedAd) {
							Log.d("## UtilActivity", "RewardedAd - onAdLoaded");
							mRewardedVideoAd = loadedAd;
							mRewardedVideoAd.setFullScreenContentCallback(getFullScreenContentCallbackForReward());
							synchronized (mVideoLock) {
								nativeVideoAdFlag(2); //READY
							}
						}

						@Override
						public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
							Log.d("ADMob", "Failed to Load Video AD " + loadAdError.getMessage());
							mRewardedVideoAd = null;
							nativeVideoAdFlag(0); //NONE
						}
					});
		}
	}


	/**
	 * Maps the rewarded ad's full-screen lifecycle to native flags: failure to show and an
	 * impression report 0, showing reports 3, dismissal reports 4 and a click reports 1. The
	 * reward itself is reported separately, by the listener passed to show in showRewardAd.
	 */
	public FullScreenContentCallback getFullScreenContentCallbackForReward() {
        return new FullScreenContentCallback(){
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                nativeVideoAdFlag(0);  //NONE
            }

			@Override
			public void onAdShowedFullScreenContent() {
				nativeVideoAdFlag(3); //OPENED
			}

			@Override
            public void onAdDismissedFullScreenContent() {
                nativeVideoAdFlag(4); //CLOSED
            }

            @Override
            public void onAdImpression() {
                nativeVideoAdFlag(0); // none
            }

            @Override
            public void onAdClicked() {
                nativeVideoAdFlag(1); // CLICKED
            }
        };
    }

	/**
	 * Maps the interstitial's lifecycle to native flags the same way as the rewarded callback,
	 * except that an impression calls nativeLeaveInterstitial and reports CLOSED (4). Dismissal
	 * reports 4 again afterwards.
	 */
	private FullScreenContentCallback getFullScreenContentCallbackForInterstitial() {
        return new FullScreenContentCallback(){
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                nativeInterstitialAdFlag(0);  //NONE
                Log.d("ADInterstitial", "Failed tp Show Fullscreen content" + adError.getMessage());
            }

			@Override
			public void onAdShowedFullScreenContent() {
				nativeInterstitialAdFlag(3); //OPENED
				Log.d("ADInterstitial", "onAdShowedFullScreenContent");
			}


			@Override
            public void onAdDismissedFullScreenContent() {
                nativeInterstitialAdFlag(4); //CLOSED
                Log.d("ADInterstitial", "onAdDismissedFullScreenContent");
            }

        @Override
			public void onAdImpression() {
				nativeLeaveInterstitial();
				nativeInterstitialAdFlag(4); //CLOSED
            }

            @Override
            public void onAdClicked() {
                nativeInterstitialAdFlag(1); // CLICKED
                Log.d("ADInter", "onAdClicked");
            }
        };
    }

	/**
	 * Scales by the physical horizontal dpi (xdpi) divided by the 160 dpi baseline, then rounds.
	 * For example, 20 dp at an xdpi of 480 gives round(20 * 3) = 60 px.
	 */
	public static int dpToPx(float dp, DisplayMetrics displayMetrics) {
		return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
	}

	/**
	 * mAdMiddle is null until _initAdMob has run, so a null value here means the SDK is not ready.
	 * The reload reuses the cached box request.
	 */
	public void reloadAdmob() {
		if(mAdMiddle == null) {
			Log.d("## UtilActivity", "tried to reloadAdmob Box without initializeMobileAdsSDK plz check");
			return;
		}

		Log.d("## UtilActivity", "UtilActivity - reloadAdmob");
		mAdMiddle.loadAd(_getAdRequest_BannerBox());
	}
	/////  ADMob added area -- End

	public void onSignInFailed() {

		Log.d("UitlActivity", "onSignInFailed : google signed Failed");
		// Drops any pending post-sign-in action so that a later sign-in does not replay it.
		valueKey = 0;
	}

	public boolean getSignedIn() {
		return mSignedInAccount != null;
	}

	/**
	 * Opens the interactive sign-in screen; the result comes back to onActivityResult under
	 * RC_SIGN_IN.
	 */
	public void signInGooglePlay() {

		if(mGoogleSignInClient == null){
			return;
		}
		Intent signInIntent = mGoogleSignInClient.getSignInIntent();
		startActivityForResult(signInIntent, RC_SIGN_IN);


	}

	public void signOutGooglePlay() {
		Log.d("## UtilActivity", "signOut()");

		if(mGoogleSignInClient == null){
			return;
		}
		// Sign-out finishes asynchronously, but mSignedInAccount is cleared straight after this
		// call, so getSignedIn returns false before the sign-out completes.
		mGoogleSignInClient.signOut().addOnCompleteListener(this,new OnCompleteListener<Void>() {
			@Override
			public void onComplete(@NonNull Task<Void> task) {
				onDisconnected();
			}
		});

		mSignedInAccount = null;
	}

	public void LoadBannderAd() {
		return;
	}

	public void inCloudSaveOrUpdate(int slot, byte[] data) {
		return;
	}

	public void inCloudLoad(int slot) {
	}

	public void startQuickGame(int level, String displayName, Intent intent) {
	}

	public void startFriendsGame() {

	}

	public void startInvitationGame() {
	}

	public void onSignInSucceeded() {

	}

	/**
	 * Stores the account, takes the player id from its email, then runs AfterSignin to replay the
	 * pending action and report the sign-in.
	 */
	private void onConnected(GoogleSignInAccount googleSignInAccount) {
		mSignedInAccount = googleSignInAccount;
		Log.d("## UtilActivity", "onConnected : Google LogIn tried but code is empty hereby chang");
        try {
            mCurrentPlayerId = mSignedInAccount.getEmail();
        }
        catch (Exception e){

        }
        
		AfterSignin();
	}

	private void onDisconnected() {
	}

	

	/**
	 * Silent sign-in runs on every onResume. Success goes through onConnected. Failure drops the
	 * pending action and reports an empty id with -1 to the native side.
	 */
	public void signInSilently() {
		if(mGoogleSignInClient == null){
			return;
		}
		mGoogleSignInClient.silentSignIn().addOnCompleteListener(this,
				new OnCompleteListener<GoogleSignInAccount>() {
					@Override
					public void onComplete(Task<GoogleSignInAccount> task) {
						if(task.isSuccessful()) {
							Log.d("## UtilActivity", "signInSilently");
							onConnected(task.getResult());
						}else{
							valueKey = 0;
							nativeLeaveSignIn("", -1);
							onDisconnected();
						}
					}
		});
	}



	/**
	 * Starts the same sign-in intent as signInGooglePlay; the result is handled in
	 * onActivityResult.
	 */
	public void interactiveSignIn() {
		if(mGoogleSignInClient == null){
			return;
		}
		startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
	}




	/**
	 * Per-participant state keyed by participant id in mParticipantsState. The constructor reads
	 * that map, so the map must be non-null before an instance is created.
	 */
	class ParticipantState
	{
		String pid;
		String alias;
		int headway;
		int bitone;
		int random;
		int hooking;
		int hooked;
		boolean dosend;
		long timer;

		ParticipantState(String pid, int headway)
		{
			timer = SystemClock.uptimeMillis();

			this.pid = pid;
			this.headway = headway;
			this.random = 0;
			this.bitone = 0;
			this.hooking = 0;
			this.hooked = 0;
			this.dosend = false;
			// 다른 참가자가 쓰지 않는 가장 낮은 비트를 할당
			int bits = 0;
			// The new instance is not in the map yet, so only the bits of the other participants
			// are collected.
			for(String _pid : mParticipantsState.keySet()) {
				bits |= mParticipantsState.get(_pid).bitone;
			}
			// Finds the lowest bit no other participant uses. For example, if others hold 1 and 2,
			// then bits is 3 and this instance gets 4. The shift reaches 0 after bit 31, so if all
			// 32 bits are taken, bitone stays 0.
			for(int i=1; i != 0; i <<= 1)
			{
				if((bits & i) == 0)
				{
					this.bitone = i;
					break;
				}
			}
			this.alias = "Unknown";
			setDisplayName();
		}

		void setDisplayName()
		{
		}

	}

	int mMyRandom;
	int mMySeed;
	int mGameSeed;
	long mGameTimer;
	int mGameState;

	boolean bInitAds = false;

	boolean mGameExit;
	boolean mGameStart;
	boolean mShowRoom;

	static boolean mGameLeave = false;

	int      mParticipantsCount;

	Map<String, ParticipantState> mParticipantsState = null;

	String mRoomId = null;

	String mMyId = null;

	String mIncomingInvitationId = null;



   ConnectivityManager connectivityManager = null;

   /**
    * Game-state values stored in mGameState. The values from 10 up describe how a game ended;
    * onStop sets kGameStateEndStop.
    */
   static final int kGameStateWaitingForMatch          = 0,
                    kGameStateWaitingForRoom           = 1,
                    kGameStateWaitingForRandom         = 2,
                    kGameStateWaitingForBegin          = 3,
                    kGameStateActive                   = 4,
                    kGameStateDone                     = 5,
                    kGameStateEndNone                  =10,
                    kGameStateEndStop                  =11,
                    kGameStateEndUnusual               =12,
                    kGameStateEndTimeout               =13,
                    kGameStateEndNoParticipant         =14,
                    kGameStateEndDisconnect            =15;

   static final int kParticipantsDead                  = 0,
                    kParticipantsMatch                 = 1,
                    kParticipantsRandom                = 2,
                    kParticipantsBegin                 = 3,
                    kParticipantsActive                = 4,
                    kParticipantsDone                  = 5;

   static final int kMessageTypeRandom                 = 0,
                    kMessageTypeBegin                  = 1,
                    kMessageTypeActive                 = 2,
                    kMessageTypeDone                   = 3,
                    kMessageType2Active                =12,
                    kMessageType2Done                  =13,

                    kMessageTypeAlive                  =10,  

                    kMessageTypeHooking                =13,
                    kMessageTypeHooked                 =14,
                    kMessageTypeParticipantRequest     =11,
                    kMessageTypeParticipantReply       =12,
                    kMessageTypeStopped                =15;

	/**
	 * Moves to the wait-for-random state and stamps the game timer and every participant's timer
	 * with the same instant. mParticipantsState must be non-null here.
	 */
	void waitingRoomResult()
	{
		Log.d(TAG, "waitingRoomResult");
		mGameState = kGameStateWaitingForRandom;
		mGameTimer = SystemClock.uptimeMillis();
		Iterator<String> iter;

		for(iter = mParticipantsState.keySet().iterator(); iter.hasNext();)
		{
			String _pid = iter.next();
			ParticipantState _ps = mParticipantsState.get(_pid);

			_ps.timer = mGameTimer;
		}
	}

	/**
	 * Moves to the wait-for-begin state and lowers mGameSeed to the smallest random among the
	 * participants. For example, a seed of 50 with randoms 30 and 70 ends at 30. It also resets
	 * each participant's timer.
	 */
	void waitingToBegin()
	{
		Log.d(TAG, "waitingToBegin");
		mGameState = kGameStateWaitingForBegin;
		mGameTimer = SystemClock.uptimeMillis();
		Iterator<String> iter;

		for(iter = mParticipantsState.keySet().iterator(); iter.hasNext();)
		{
			String _pid = iter.next();
			ParticipantState _ps = mParticipantsState.get(_pid);

			if(mGameSeed > _ps.random)
				mGameSeed = _ps.random;

			_ps.timer = mGameTimer;
		}
	}

	/**
	 * connectivityManager must be set before this is called. Returns true only when the active
	 * network is Wi-Fi or mobile; any other network type, or no active network, gives false.
	 */
	boolean getConnectivityStatus() {
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

		if (null != activeNetwork) {
			if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
				return true;

			if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
				return true;
		}
		return false;
	}


	// 구글광고 리워드 광고 관련.
	public void preloadRewardAd() {
		// Before the SDK is initialized this reports NONE so the native side stops waiting, and
		// starts no load.
		if (mIsInitializedMobileAds == false) {
			nativeVideoAdFlag(0); // NONE
			Log.d("## UtilActivity", "preloadRewardAd - mIsInitializedMobileAds == false");
			return;
		}

		Log.d("## UtilActivity", "preloadRewardAd - Start");
		// Reports NONE when no ad is held, then starts a load in every case, so a held ad is
		// replaced if the new load succeeds. A failed load reports NONE but keeps any ad already
		// held.
		if (mRewardedVideoAd == null) {
				nativeVideoAdFlag(0); // none
				
				}
		synchronized (mVideoLock) {

			AdRequest adRequest = _getAdRequest_Reward();
			RewardedAd.load(this, getResources().getString(R.string.ADX_UNIT_REWARD_ID),
					adRequest, new RewardedAdLoadCallback() {
						@Override
						public void onAdLoaded(RewardedAd rewardedAd) {
							mRewardedVideoAd = rewardedAd;
							mRewardedVideoAd.setFullScreenContentCallback(getFullScreenContentCallbackForReward());
							synchronized (mVideoLock) {
								nativeVideoAdFlag(2); // READY
							}

							Log.d("## UtilActivity", "##preloadRewardAd - loaded");
						}

						@Override
						public void onAdFailedToLoad(LoadAdError loadAdError) {
							Log.d("Google AD", "Failed to load Reward AD" + loadAdError.getMessage());
							nativeVideoAdFlag(0); // none
						}

					});
		}
	}

	/**
	 * Shows the held ad, if any, with a listener that calls nativeVideoAdReward when the reward is
	 * earned. It then reports OPENED (3) and preloads. With no ad held, the native side gets 3 and
	 * then, from preloadRewardAd, an immediate 0.
	 */
	public void showRewardAd() {
		Log.d("## UtilActivity", "showRewardAd - Start");

		if (mRewardedVideoAd != null) {
			mRewardedVideoAd.show(this, new OnUserEarnedRewardListener() {
				@Override
				public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
					nativeVideoAdReward();
				}
			});
			// A rewarded ad can be shown only once.
			mRewardedVideoAd = null;
		}
		nativeVideoAdFlag(3); // opend
		preloadRewardAd();
	}

	/**
	 * With no SDK this reports NONE. With no loaded ad it only starts a load and reports nothing.
	 * Otherwise it shows the ad, reports OPENED, drops the reference and preloads the next ad.
	 */
	public void showInterstitialAd() { //전면 광고 쇼에 대한 뷰
		Log.d("## UtilActivity", "showInterstitialAd - Start");

		if (mIsInitializedMobileAds == false) {
			Log.d("## UtilActivity", "showInterstitialAd - mIsInitializedMobileAds == false");
			nativeInterstitialAdFlag(0); //NONE
			return;
		}

		if (mInterstitial == null) {
			preloadInterstitialAd();
			return;
		}

		mInterstitial.show(this);
		nativeInterstitialAdFlag(3); //OPENED
		mInterstitial = null;

		preloadInterstitialAd();
	}

	/**
	 * Does nothing while an interstitial is already held. Unlike the load in _initAdMob, this
	 * callback installs the full-screen callback but sends no READY flag to the native side.
	 */
	public void preloadInterstitialAd() { // 전면 광고 preload에 대한 뷰

		if (mIsInitializedMobileAds == false) {
			Log.d("## UtilActivity", "tried to preloadInterstitialAd without initializeMobileAdsSDK plz check");
			return;
		}

		Log.d("## UtilActivity", "preloadInterstitialAd - Start");

		if (mInterstitial != null)
			return;

		Log.d("## UtilActivity", "preloadInterstitialAd - Start2");

		AdManagerInterstitialAd.load(this, getResources().getString(R.string.ADX_UNIT_INTERSTITIAL_ID),
				_getAdRequest_Interstitial(),
				new AdManagerInterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
						// The mInterstitial reference will be null until
						// an ad is loaded.
						Log.d("## UtilActivity", "InterstitialAd - onAdLoaded Success");
						mInterstitial = interstitialAd;
						mInterstitial.setFullScreenContentCallback(getFullScreenContentCallbackForInterstitial());
					}

					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
						Log.d("## UtilActivity", "InterstitialAd - onAdFailedToLoad" + loadAdError.getMessage());
						super.onAdFailedToLoad(loadAdError);
						mInterstitial = null;
					}
				});
	}

	/**
	 * While a load is in progress the banner is only made visible. Otherwise a fresh ad is
	 * requested from the cached banner request each time the banner is shown.
	 */
	public void showBannerAd() {  //배너 광고 쇼에 대한 함수
		Log.d("## UtilActivity", "showBannerAd - Start");

		if (mIsInitializedMobileAds == false) {
			Log.d("## UtilActivity", "tried to showBannerAd without initializeMobileAdsSDK plz check");
			return;
		}

		// mBannerAd가 없으면 표시할 수 없음
		if (mBannerAd == null) {
			Log.d("## UtilActivity", "mBannerAd is null, cannot show banner ad.");
			return;
		}

		// mBannerAd가 로딩 중이면 요청하지 않음
		if (mBannerAd.isLoading()) {
			mBannerAd.setVisibility(View.VISIBLE);
			return;
		}

		// 로드 요청
		mBannerAd.loadAd(_getAdRequest_Banner());  // AdRequest를 생성하고 전달
		mBannerAd.setVisibility(View.VISIBLE);  // 배너를 화면에 보이도록 설정
	}

	public void hideBannerAd() {  //배너 광고 숨김에 대한 함수
		Log.d("## UtilActivity", "hideBannerAd - Start");

		if(mBannerAd!= null) {
			mBannerAd.setVisibility(View.GONE);
		}

	}

	/**
	 * Only toggles visibility; new box-ad content comes from reloadAdmob.
	 */
	public void showAd() {  //Box광고 쇼에 대한 함수
		Log.d("## UtilActivity", "showAd - Start");

		if(mAdMiddle!= null) {
			mAdMiddle.setVisibility(View.VISIBLE);
		}
	}

	public void hideAd() {  //Box광고 숨김에 대한 함수
		Log.d("## UtilActivity", "hideAd - Start");

		if(mAdMiddle!= null) {
			mAdMiddle.setVisibility(View.GONE);
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();


		// Tries silent sign-in on every resume, so the sign-in state is refreshed each time the
		// activity returns to the foreground.
		signInSilently();

	}

	@Override
	protected void onDestroy() {

		// Ad views are destroyed and full-screen callbacks detached before super.onDestroy, so no
		// native flag callbacks fire for this instance after teardown.
		if(mBannerAd != null) {
			mBannerAd.destroy();
		}

		if(mAdMiddle!= null) {
			mAdMiddle.destroy();
		}

		// Video ad
		if (mRewardedVideoAd != null) {
			mRewardedVideoAd.setFullScreenContentCallback(null);
			mRewardedVideoAd = null;
		}

		// interstitial ad
		if (mInterstitial != null) {
			mInterstitial.setFullScreenContentCallback(null);
			mInterstitial = null;
		}

		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();


		// Marks the multiplayer game as stopped whenever the activity leaves the screen.
		mGameState = kGameStateEndStop;
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		Log.d(TAG, "*** Test, status " + requestCode + ":" + resultCode);

		switch(requestCode) {
			case RC_SIGN_IN:
				// A successful result goes through onConnected. Any other result drops the pending
				// action and reports an empty id with -1, the same as a failed silent sign-in.
				GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
				if (result.isSuccess()) {
					Log.d(TAG, "onActivityResult");
					onConnected(result.getSignInAccount());
				} else {
					Log.d(TAG, "LogIn Fail.");
					valueKey = 0;
					nativeLeaveSignIn("", -1);
					onDisconnected();
				}
				break;
			case RC_SELECT_PLAYERS:
				if (resultCode == Activity.RESULT_OK)
				{
					Log.d(TAG, "Starting game (select players OK).");
				}
				break;
			case RC_INVITATION_INBOX:
				if (resultCode == Activity.RESULT_OK)
				{
					Log.d(TAG, "Starting game (invitation inbox OK).");

					intent.getExtras();
				}
				break;
		}
	}


	/**
	 * Runs the Play Games action stored before sign-in; SUBMIT_SCORE both submits the score and
	 * opens that leaderboard. It then always reports the player id and the action code, and clears
	 * valueKey. For example, valueKey 1 with id "L" and score 500 submits 500 to "L", shows "L"
	 * and reports (playerId, 1).
	 */
	private void AfterSignin() {
		switch (valueKey) {
            default:
            	break;
			case SUBMIT_SCORE:
				NativeUtils.submitScore(valueId, valueNo);
				NativeUtils.showLeaderboard(valueId);
				break;
			case UNLOCK_ACHIEVEMENT:
				NativeUtils.unlockAchievement(valueId);
				break;
			case INCREMENT_ACHIEVEMENT:
				Log.d("UtilActivity", "AfterSignin Increament_Achievent SAVE GameDATA");
				NativeUtils.incrementAchievement(valueId, valueNo);

				break;

			case SHOW_ACHIEVEMENTS:
				NativeUtils.showAchievements();
				break;
			case SHOW_LEADERBOARDS:
				NativeUtils.showLeaderboards();
				break;
			case SHOW_LEADERBOARD:
				NativeUtils.showLeaderboard(valueId);
				break;
			case STARTMULTIGAME:
				NativeUtils.startQuickGame();
				break;
		}
		nativeLeaveSignIn(mCurrentPlayerId,valueKey);
		valueKey = 0;
	}
}

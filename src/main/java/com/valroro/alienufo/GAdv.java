/*
 * Runs the game's ads and the loading screen of the Activity passed to the constructor, which must
 * already have its layout set because views are looked up by id. Construction starts the Wazz ad
 * load, an interstitial load and a banner load, each Google ad request tagged with the test device
 * ids from resources. hideLoad hides the loading overlay and reveals the menu buttons. It is
 * called by whichever comes first: the interstitial finishing its load or a five second timer.
 * startApp limits the reveal and its flip animation to one time.
 */
package com.valroro.alienufo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.wazzapps.sdk.WazzAdvertising;

public class GAdv extends Application{
	
	private static String TAG = "GAdv";	
	Activity activity;
	public InterstitialAd interstitial;
	private final int AD_WAITING = 5000;
	private boolean startApp = true;
	public WazzAdvertising wazzAd;
	private Context myActivity;
	
	
	public GAdv(Context context) {
		this.myActivity = context;
		this.activity = (Activity) context;
				
		wazzAd = new WazzAdvertising(activity);
		wazzAd.loadAd();
		
		
		interstitial = new InterstitialAd(myActivity);
		interstitial.setAdUnitId(myActivity.getString(R.string.banner_inter));

		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		final String[] testers = myActivity.getResources().getStringArray(R.array.testersId);
		for(int i=0;i<testers.length;i++)	adRequestBuilder.addTestDevice(testers[i]);
				
		final AdRequest adRequest = adRequestBuilder.build();

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				hideLoad();
			}
			
			@Override
			public void onAdClosed() {
				// Loading again on close keeps an interstitial ready for the next showAD call.
				interstitial.loadAd(adRequest);
			}
		});
		
		interstitial.loadAd(adRequest);

		// The menu shows after AD_WAITING even when no ad loads.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				hideLoad();
			}
		}, AD_WAITING);
		
		
		
		AdView adView = activity.findViewById(R.id.adVi); // тут ид из layout файла;
		
		AdRequest.Builder adRequestBannerBuilder = new AdRequest.Builder(); // делаем реквест
		for(int i=0;i<testers.length;i++)	adRequestBannerBuilder.addTestDevice(testers[i]); // тут мы добавляем тестеров
		final AdRequest adRequestBanner = adRequestBannerBuilder.build(); // build билдим.
		adView.loadAd(adRequestBanner); // грузим
	}
	
	

	public void showAD(int i) {
		// The Wazz ad takes priority and the interstitial is the fallback; if neither is ready,
		// nothing is shown. The argument is not read.
		if (wazzAd.isAdReady() ) {
			wazzAd.showAd();
		} else {
			if(interstitial!=null && interstitial.isLoaded() ){
				interstitial.show();
				
			}
		}
	}
	

	public void hideLoad() {
		View load = activity.findViewById(R.id.loading);
		// Once startApp is false, later calls only keep the overlay hidden.
		if(load!=null){
			load.setVisibility(View.INVISIBLE);
			
			if(startApp){
				
				activity.findViewById(R.id.button1_start).setVisibility(View.VISIBLE);
				activity.findViewById(R.id.button2_more).setVisibility(View.VISIBLE);
				startApp = false;
				
				YoYo.with(Techniques.FlipInX).duration(500).playOn(activity.findViewById(R.id.button1_start));
				YoYo.with(Techniques.FlipInX).duration(500).playOn(activity.findViewById(R.id.button2_more));
				
			}
		}
	}	

}

// Stand-in for the Wazz advertising SDK (not rebuilt): a loaded ad is ready until it is shown once.
package org.wazzapps.sdk;

import android.app.Activity;

public class WazzAdvertising {

	private boolean ready = false;

	public WazzAdvertising(Activity activity) {
	}

	public void loadAd() {
		ready = true;
	}

	public boolean isAdReady() {
		return ready;
	}

	public void showAd() {
		ready = false;
	}
}

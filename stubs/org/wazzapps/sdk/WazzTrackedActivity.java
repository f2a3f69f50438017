// Stand-in for the Wazz advertising SDK (not rebuilt): an activity that names itself to the SDK.
package org.wazzapps.sdk;

public interface WazzTrackedActivity {

	String getActivityName();
}

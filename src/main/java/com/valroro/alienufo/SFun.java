package com.valroro.alienufo;

import android.content.Context;

/**
 * Made once by MainActivity; nothing else of it is called.
 */
public class SFun {

	public SFun(Context context) {
	}
}

package com.valroro.alienufo;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Runs the menu's transitions; the callback hears when each one ends.
 */
public class GameState {

	private final int TRANSITION = 500;
	private Activity activity;
	private GameStateCallback callback = null;

	public GameState(Context context) {
		this.activity = (Activity) context;
	}

	public interface GameStateCallback {
		void onRepeatGameEnd();
		void onStartGameEnd();
	}
	public void setCallback(GameStateCallback callback){
		this.callback = callback;
	}

	/**
	 * The menu fades out and ends INVISIBLE, which MainActivity reads as "a game is on screen".
	 */
	public void startGame(){
		final View menu = activity.findViewById(R.id.menu);
		YoYo.with(Techniques.FadeOut).duration(TRANSITION).onEnd(new YoYo.AnimatorCallback() {
			@Override
			public void call(Animator animator) {
				menu.setVisibility(View.INVISIBLE);
				callback.onStartGameEnd();
			}
		}).playOn(menu);
	}

	/**
	 * The menu, made visible by the caller, fades back in.
	 */
	public void repeatGame(){
		YoYo.with(Techniques.FadeIn).duration(TRANSITION).onEnd(new YoYo.AnimatorCallback() {
			@Override
			public void call(Animator animator) {
				callback.onRepeatGameEnd();
			}
		}).playOn(activity.findViewById(R.id.menu));
	}
}

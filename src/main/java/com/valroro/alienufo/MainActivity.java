/*
 * Full-screen activity holding the menu, the loading overlay and the game's AlienView, and wiring
 * them to the ad helper and GameState. yesClick gates the menu buttons and repeat: startGame and
 * repeat clear it, and GameState turns it back on through onStartGameEnd and onRepeatGameEnd. The
 * two tool buttons form a toggle with at most one tool active, mirrored into AlienView through
 * setTool. An ad is shown on the first start and on every return to the menu.
 */
package com.valroro.alienufo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import org.wazzapps.sdk.WazzTrackedActivity;

public class MainActivity extends ActionBarActivity implements WazzTrackedActivity, GameState.GameStateCallback, AlienView.AlienViewCallback{
	
	private static final String TAG = "MainActivity";
	public GAdv adV;
	public GameState gameState;
	public SFun sFun;
	private boolean yesClick = true, startGame = true, showAdv=false, mainScreen=true;
	private int shw, shh, countGames = 0;
	private AlienView alienView;
	private boolean tool1_enable = false, tool2_enable = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Window features are requested before setContentView, which Android requires for
		// requestWindowFeature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		adV	 = new GAdv(this);
		sFun = new SFun(this);
		gameState = new GameState(this);
		gameState.setCallback(this);
		
		alienView = (AlienView)findViewById(R.id.alienview);
		alienView.setCallback(this);
		
		DisplayMetrics displaymetrics = new DisplayMetrics(); 
	    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    int displayH = displaymetrics.heightPixels;  
	    
	    BitmapDrawable bd1 = (BitmapDrawable) this.getResources().getDrawable( R.mipmap.button1 );
	    float ratio1 = (float) bd1.getBitmap().getHeight() / (float) bd1.getBitmap().getWidth();
	    
	    
	    BitmapDrawable bd2 = (BitmapDrawable) this.getResources().getDrawable( R.mipmap.button2 );
	    float ratio2 = (float) bd2.getBitmap().getHeight() / (float) bd2.getBitmap().getWidth();
	    
	    // Each menu button is 35% of the display height wide and keeps its image's height-to-width
	    // ratio. A 720 pixel display gives width 252, and a 400 by 200 image (ratio 0.5) then
	    // gives height 126.
	    findViewById(R.id.button1_start).getLayoutParams().width = (int) (displayH * 0.35);
	    findViewById(R.id.button1_start).getLayoutParams().height = (int) (displayH * 0.35 * ratio1);
	    
	    findViewById(R.id.button2_more).getLayoutParams().width = (int) (displayH * 0.35);
	    findViewById(R.id.button2_more).getLayoutParams().height = (int) (displayH * 0.35 * ratio2);
	    
		
		// Empty listeners make these layers consume clicks, so taps do not reach the views behind
		// them.
		findViewById(R.id.loading).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) { }
		} );
		findViewById(R.id.menu).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) { }
		} );
		findViewById(R.id.inner).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) { }
		});
		findViewById(R.id.button1_start).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(yesClick)
					startGame();
				
			}
		});
		findViewById(R.id.button2_more).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(yesClick){
					try {
					    // The store app link is tried first; if no app handles it,
					    // ActivityNotFoundException falls back to the web page.
					    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Studio")));
					} catch (ActivityNotFoundException anfe) {
					    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Example+Studio")));
					}
				}
				
			}
		});
		
	}

	public void startGame(){
		yesClick = false;
		gameState.startGame();
		
		// Images load here, after the menu is visible, so AlienView already has the height its
		// scaling depends on.
		alienView.setBitmaps(
				R.mipmap.alien_back, 
				R.mipmap.alien,
				R.mipmap.cut,
				R.mipmap.tool_1,
				R.mipmap.tool_2,
				R.mipmap.tool_2_1);
		
		countGames++;
		// Only the first start in the activity's life shows an ad.
		if(startGame){
			startGame = false;
			adV.showAD(0);
		}		
	}
	
	public void onToolsClick(View v){
		
		// Choosing a tool first resets the other tool's image; tapping the active tool again
		// deselects it and sets tool 0. For example, with tool 1 on, tapping tool 2 resets tool
		// 1's image, presses tool 2 and calls setTool(2).
		if(v.getId() == R.id.tool1){
			if(tool2_enable){
				tool2_enable = false;
				((ImageView)findViewById(R.id.tool2)).setImageResource(R.mipmap.button_2);
			}			
			if(!tool1_enable){
				tool1_enable = true;
				((ImageView)findViewById(R.id.tool1)).setImageResource(R.mipmap.button_1_press);
				alienView.setTool(1);
			}else{
				tool1_enable = false;
				((ImageView)findViewById(R.id.tool1)).setImageResource(R.mipmap.button_1);
				alienView.setTool(0);
			}
		}else if(v.getId() == R.id.tool2){
			if(tool1_enable){
				tool1_enable = false;
				((ImageView)findViewById(R.id.tool1)).setImageResource(R.mipmap.button_1);
			}			
			if(!tool2_enable){
				tool2_enable = true;
				((ImageView)findViewById(R.id.tool2)).setImageResource(R.mipmap.button_2_press);
				alienView.setTool(2);
			}else{
				tool2_enable = false;
				((ImageView)findViewById(R.id.tool2)).setImageResource(R.mipmap.button_2);
				alienView.setTool(0);
			}
		}
	
	}
	
	public void onBackClick(View v){
		repeat();
	}
	

    final Handler timerHdl = new Handler();
    final Runnable timerRun = new Runnable() {
                public void run() {
                        myfinish();
                }
        };
		
	public void myfinish(){
		if(yesClick)
			yesClick = false;
	}

	public void repeat(){
		if(yesClick){
			yesClick = false;
			mainScreen = true;
			adV.showAD(0);
			findViewById(R.id.menu).setVisibility(View.VISIBLE);
			// Drops any pending timerRun before GameState starts the return to the menu.
			timerHdl.removeCallbacks(timerRun);
			gameState.repeatGame();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent dataInt) {
	}
	

	@Override
	public void onBackPressed() {
		
		// An invisible menu means a game is on screen, so Back returns to the menu instead of
		// closing the activity.
		if(findViewById(R.id.menu).getVisibility()==View.INVISIBLE)
			repeat();
		else
			super.onBackPressed();
	}

	@Override
	public void onResume() {  		
  		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onRepeatGameEnd() {
		// Also clears both tool toggles and their images so the next game starts with no tool;
		// AlienView gets its own reset through setBitmaps on the next start.
		yesClick = true;
		
		tool1_enable = false;
		tool2_enable = false;
		((ImageView)findViewById(R.id.tool1)).setImageResource(R.mipmap.button_1);
		((ImageView)findViewById(R.id.tool2)).setImageResource(R.mipmap.button_2);
	}

	@Override
	public void onStartGameEnd() {
		yesClick = true;
	}

	@Override
	public void onComplete() {
		
	}
	@Override
	public void onTouch() {
		
	}
	@Override
	public void onMove() {
		
	}
	@Override
	public void onDetach() {
		
	}

	@Override
	public String getActivityName() {
		// The name reported to the Wazz SDK through WazzTrackedActivity.
		return TAG;
	}
}

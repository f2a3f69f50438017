/*
 * Draws a background and a body image, scaled to the view's height and centered horizontally, with
 * the selected tool image drawn over them following the finger. setBitmaps loads and scales every
 * image and must come after layout, because every size is taken from getHeight(); it ends with
 * setReset, which clears the tool and the completed flag. onTouchEvent stores the touch point,
 * reports each touch stage through the callback and redraws. On release it swaps tool 2 for its
 * detach image. setCompleted stops all touch handling until the next setReset.
 */
package com.valroro.alienufo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class AlienView extends View {

	private static final String TAG = "AlienView";
	/**
	 * Pixel sizes that setBitmaps computes from the view height; tool2_width and tool2_height are
	 * reused when the detach image replaces tool 2.
	 */
	private int back_width, back_height, tool1_width, tool1_height, tool2_width, tool2_height, offsetX, offsetY;
	private Boolean inited = false, completed = false;
	private Bitmap erase_bitmap = null;
	private Canvas erase_canvas = null;	
	private float startX = 0, startY = 0, endX = 0, endY = 0;
	/**
	 * Last touch point in view coordinates. onDraw reads (0,0) as no touch yet and draws the tool
	 * at the view center.
	 */
	private PointF localPos = new PointF();
	private Bitmap alien_back = null, alien_body = null, alien_cut = null, tool1 = null, tool2 = null;
	/**
	 * 0 draws no tool, 1 draws tool1 and 2 draws tool2.
	 */
	private int active_tool = 0;
	private float angle = 0;
	/**
	 * Zero leaves tool 2 unchanged on release.
	 */
	private int tool2_detach_resId = 0;
	
	private Paint paint = new Paint();
	private AlienViewCallback callback = null;

	public AlienView(Context context) {
		super(context);
		init(null, 0);
	}

	public AlienView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public AlienView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	private void init(AttributeSet attrs, int defStyle) {
		paint.setAntiAlias(true);
	}
	public interface AlienViewCallback {
		void onComplete();
		void onTouch();
		void onMove();
		void onDetach();
	}
	public void setCallback(AlienViewCallback callback){
		this.callback = callback;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// The ARGB buffer is sized on the first draw, when the view already has its width and
		// height.
		if(!inited){
			initSizes();
			inited = true;
		}
		
		// Nothing is drawn until setBitmaps has loaded the images.
		if(alien_back!=null && alien_body!=null && alien_cut!=null){
			
			// Both layers are drawn at the same offset and size, so the body lines up exactly over
			// the background.
			canvas.drawBitmap(alien_back,offsetX,offsetY ,paint);
			
			if(startX!=0 && startY!=0 && active_tool==1){
				RectF dest = new RectF((int)startX,(int)startY,(int)endX,(int)endY);
			}
			
			canvas.drawBitmap(alien_body,offsetX,offsetY ,paint);
			
			if(tool1!=null && active_tool==1){
				if(localPos.x==0 && localPos.y==0){
					// Centered on the view: a 288 wide, 144 high tool in a 1280 by 720 view lands
					// at (640-144, 360-72) = (496, 288).
					canvas.drawBitmap(tool1,(getWidth()/2)-(tool1.getWidth()/2),(getHeight()/2)-(tool1.getHeight()/2),paint);
				}else{
					// Centered on the finger rather than placed by its top-left corner.
					canvas.drawBitmap(tool1,localPos.x-(tool1.getWidth()/2),localPos.y-(tool1.getHeight()/2),paint);
				}
			}
			if(tool2!=null && active_tool==2){
				if(localPos.x==0 && localPos.y==0){
					canvas.drawBitmap(tool2,(getWidth()/2)-(tool2.getWidth()/2),(getHeight()/2)-(tool2.getHeight()/2),paint);
				}else{
					canvas.drawBitmap(tool2,localPos.x-(tool2.getWidth()/2),localPos.y-(tool2.getHeight()/2),paint);
				}
			}
			
		}
		
		
	}	

	private void initSizes(){
		erase_bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		erase_canvas = new Canvas(erase_bitmap);
	}
	
	public void setTool(int active_tool){
		
		this.active_tool = active_tool;
		
		invalidate();
	}
	
	public void setBitmaps(int alien_back_resId, int alien_body_resId, int alien_cut_resId, int tool1_resId, int tool2_resId, int tool2_detach_resId){
		
		this.tool2_detach_resId = tool2_detach_resId;
		
		alien_back = BitmapFactory.decodeResource(getContext().getResources(), alien_back_resId);
		alien_body = BitmapFactory.decodeResource(getContext().getResources(), alien_body_resId);
		alien_cut  = BitmapFactory.decodeResource(getContext().getResources(), alien_cut_resId);
		tool1 	   = BitmapFactory.decodeResource(getContext().getResources(), tool1_resId);
		tool2 	   = BitmapFactory.decodeResource(getContext().getResources(), tool2_resId);
		
		// Width-over-height ratios keep each image's proportions when it is scaled to a height
		// derived from the view. For example, an 800 by 600 background in a 1280 by 720 view gives
		// ratio 1.333, back_width 960 and offsetX 160. A 200 by 100 tool gets height 144 (20% of
		// 720) and width 288.
		float ratio_back  = (float) alien_back.getWidth() / (float) alien_back.getHeight();
		float ratio_tool1 = (float) tool1.getWidth() / (float)tool1.getHeight();
		float ratio_tool2 = (float) tool2.getWidth() / (float)tool2.getHeight();
		
		back_height = getHeight();
		back_width  = (int)(back_height * ratio_back);
		offsetX = (getWidth() - back_width) / 2;
		offsetY = 0;
		
		tool1_height = (int) (getHeight() * 0.2);
		tool1_width  = (int) (tool1_height * ratio_tool1);
		
		tool2_height = (int) (getHeight() * 0.2);
		tool2_width  = (int) (tool2_height * ratio_tool2);
		
		tool1 = Bitmap.createScaledBitmap(tool1, tool1_width, tool1_height, false);
		tool2 = Bitmap.createScaledBitmap(tool2, tool2_width, tool2_height, false);
		
		alien_back = Bitmap.createScaledBitmap(alien_back, back_width, back_height, false);
		alien_body = Bitmap.createScaledBitmap(alien_body, back_width, back_height, false);
		
		// Each load starts with no tool selected and touches enabled.
		setReset();
		
	}
	
	public void setReset(){
		
		completed = false;
		active_tool = 0;
		invalidate();		
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// After setCompleted every event is still consumed but ignored.
		if(!completed){
			localPos.x = event.getX();
			localPos.y = event.getY();
			
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
						startX = localPos.x;
						startY = localPos.y;
						// The callback is called without a null check, so setCallback must run
						// before the first touch.
						callback.onTouch();
						invalidate();
						break;
				case MotionEvent.ACTION_MOVE:						
						endX = localPos.x;
						endY = localPos.y;						
						callback.onMove();
						invalidate();
						break;
				case MotionEvent.ACTION_UP:
						// The detach image is scaled to the tool 2 size computed in setBitmaps and
						// stays until setBitmaps decodes tool 2 again.
						if(active_tool==2 && tool2_detach_resId!=0){
							tool2 = BitmapFactory.decodeResource(getContext().getResources(), tool2_detach_resId);
							tool2 = Bitmap.createScaledBitmap(tool2, tool2_width, tool2_height, false);
						}
						callback.onDetach();
						break;
			}
		}
		// Returning true for every event keeps the following MOVE and UP events coming to this
		// view after DOWN.
		return true;
	}
	
	public float getAngle(float startX, float startY, float targetX, float targetY){
		
		// The angle runs from the target back toward the start, in degrees. Start (0,0) with
		// target (10,0) gives atan2(0, -10) = 180; with target (0,10) it gives -90, which becomes
		// 270 below.
		float angle = (float) Math.toDegrees(
				Math.atan2(
					startY-targetY, 
					startX-targetX
				)
		);

		// we only accept the angle to be between 0-360
		if (angle < 0)
			angle += 360;

		return angle;
	}
	
	public void setCompleted(){
		completed = true;
	}
}

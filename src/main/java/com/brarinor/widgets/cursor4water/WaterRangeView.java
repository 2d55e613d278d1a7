/*
 * Draws a bar split into three solid segments, dry, normal and moist, whose two boundaries come
 * from partMinScale and partMaxScale on a 20..60 scale mapped linearly onto the width. It prints
 * the boundary values and three resource labels below and inside the bar. The constructor reads
 * styled attributes and builds one paint per segment, onMeasure stores width and height, and draw
 * computes every position from those fields. setMeasureWidth moves the boundaries and redraws;
 * setProgress starts a ValueAnimator that writes mTempProgress and invalidates, and draw shows the
 * bubble cursor only while that animator runs.
 */
package com.brarinor.widgets.cursor4water;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.brarinor.fteam.R;
import com.brarinor.utils.Constants;

public class WaterRangeView extends View {

	private final int DEFAULT_TEXT_SIZE = 18;
    private final int DEFAULT_DRY_COLOR = 0xFFFF0000;
    private final int DEFAULT_NORMAL_COLOR = 0xFF0000FF;
    private final int DEFAULT_MOIST_COLOR = 0xFF00FF00;
    private final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;
    private final int DEFAULT_CURSOR_TEXT_COLOR = 0xFF888888;
    private final int DEFAULT_PROGRESS =80;   // 80%
    private Typeface mFace;

    private int dryColor; 
    private int normalColor;
    private int moistColor;
    private int textColor;
    private int cursorTextColor;
    private float mProgress;
    private float mTempProgress;
    private float textSize;
    private String dryString;
    private String normalString;
    private String moistString;
    
    private int width=0,height=0;
    private Paint paint4cursor=null;
    private Paint paint4rangLeft=null;
    private Paint paint4rangMedium=null;
    private Paint paint4rangRight=null;
    private Paint paint4rangScale=null;
    private int cursorImg=0;
    private ValueAnimator animator;
    private Bitmap cursorBitmap;
	/**
	 * Segment boundaries on the 20..60 scale; they start from the face constants and are replaced
	 * by setMeasureWidth.
	 */
	private float partMinScale=Constants.BODY_PART_FACE_MORMAL_MIN;
	private float partMaxScale=Constants.BODY_PART_FACE_MORMAL_MAX;
	private String partType=String.valueOf(Constants.BODY_PART_FACE);
	String cursorString="0%";
	float cursorValue=0f;
	float cursorWidth=0f;
	float testW=0f;
    
    public WaterRangeView(Context context) {
        this(context, null);
    }

    public WaterRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.WaterRangeView);
        if (a != null) {
        	try{
	        	dryColor = a.getColor(R.styleable.WaterRangeView_water_dryColor, DEFAULT_DRY_COLOR);
	        	normalColor = a.getColor(R.styleable.WaterRangeView_water_normalColor, DEFAULT_NORMAL_COLOR);
	        	moistColor = a.getColor(R.styleable.WaterRangeView_water_moistColor, DEFAULT_MOIST_COLOR);
	        	textColor = a.getColor(R.styleable.WaterRangeView_water_textColor, DEFAULT_TEXT_COLOR);
	        	cursorTextColor = a.getColor(R.styleable.WaterRangeView_water_cursorTextColor, DEFAULT_CURSOR_TEXT_COLOR);
	        	mProgress = a.getFloat(R.styleable.WaterRangeView_water_progress, DEFAULT_PROGRESS);
	        	textSize = a.getDimension(R.styleable.WaterRangeView_water_textSize, DEFAULT_TEXT_SIZE);
	    		dryString=orEmpty(a.getString(R.styleable.WaterRangeView_water_dryString));
	    		normalString=orEmpty(a.getString(R.styleable.WaterRangeView_water_normalString));
	    		moistString=orEmpty(a.getString(R.styleable.WaterRangeView_water_moistString));
	    		cursorImg = a.getResourceId(R.styleable.WaterRangeView_water_cursorImg, R.drawable.ic_cursor_bubble);
        	}finally{
        		 a.recycle();
        	}             
        }		 
		// Runs after the attributes are read because initialPaintor copies textSize and the colors
		// into the paints. The other constructors come through here.
		initView(context);
    }

    public WaterRangeView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }
	private void initView(Context context)
	{   
		initialPaintor();
		setDryString(dryString);
		setNormalString(normalString);
		setMoistString(moistString);
	}
	
	private void initialPaintor(){
		    paint4cursor = new Paint(Paint.ANTI_ALIAS_FLAG);         // 抗锯齿
		    paint4cursor.setColor(cursorTextColor);
		    paint4cursor.setTextSize(textSize);
		    paint4cursor.setStyle(Paint.Style.FILL);
		    paint4cursor.setStrokeWidth(0.1f);
		    mFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/number.ttf");
		    paint4cursor.setTypeface(mFace);
		 	
		
			paint4rangLeft = new Paint(Paint.ANTI_ALIAS_FLAG);         // 抗锯齿
			paint4rangLeft.setStyle(Paint.Style.FILL);
			paint4rangLeft.setStrokeWidth(3);
			paint4rangLeft.setColor(dryColor);
			
			paint4rangRight = new Paint(Paint.ANTI_ALIAS_FLAG);         // 抗锯齿
			paint4rangRight.setStyle(Paint.Style.FILL);
			paint4rangRight.setStrokeWidth(3);
			paint4rangRight.setColor(moistColor);
			
			paint4rangMedium = new Paint(Paint.ANTI_ALIAS_FLAG);         // 抗锯齿
			paint4rangMedium.setColor(0xffffffff);
			paint4rangMedium.setStyle(Paint.Style.FILL);
			paint4rangMedium.setStrokeWidth(3);
			// The later setColor wins, so the middle segment is filled with normalColor.
			paint4rangMedium.setColor(normalColor);
			
			paint4rangScale = new Paint(Paint.ANTI_ALIAS_FLAG);         // 抗锯齿
			paint4rangScale.setColor(textColor);
			paint4rangScale.setTextSize(textSize);
			paint4rangScale.setStyle(Paint.Style.FILL);
			paint4rangScale.setStrokeWidth(0.1f);
	}

	@Override
	public void draw(Canvas canvas) {   
		super.draw(canvas);
			// Segments use x = (v-20)*width/40, so with width 400, partMinScale 34 and
			// partMaxScale 40 the dry rect spans x 0..140, normal 140..200 and moist 200..400,
			// each from 40% to 70% of the height.
			canvas.translate(0, 0);
			
			// cursorImg defaults to ic_cursor_bubble. The bitmap is decoded again on every draw.
			cursorBitmap = BitmapFactory.decodeResource(getResources(), cursorImg);
		/**绘制饱和范围 */ 	
			/***偏干区间*/
			canvas.drawRect(new RectF(0,.4f*height, (partMinScale-20)*width/40, height*.7f), paint4rangLeft);
			/** 适合区间*/
			canvas.drawRect(new RectF((partMinScale-20)*width/40,.4f*height, (partMaxScale-20)*width/40, height*.7f), paint4rangMedium);
			/** 水份充足区间*/
			canvas.drawRect(new RectF( (partMaxScale-20)*width/40,.4f*height, width*1.0f, height*.7f), paint4rangRight);
			/** 绘制饱和范围数值 */
			canvas.drawText(dryString, 0, height-getScaleHeight()*0.5f, paint4rangScale);
			// Each boundary value is printed at its segment edge, x = width*(v-20)/40: 34 lands at
			// 35% of the width and 40 at 50%. Values outside 20..60 land off the view. Both labels
			// are offset by half the width of normalString.
			canvas.drawText(String.valueOf((int)partMinScale)+"%", width*(partMinScale-20)/40-getScaleWidth(normalString)*0.5f, height-getScaleHeight()*0.5f, paint4rangScale);
			canvas.drawText(String.valueOf((int)partMaxScale)+"%", width*(partMaxScale-20)/40-getScaleWidth(normalString)*0.5f, height-getScaleHeight()*0.5f, paint4rangScale);
			canvas.drawText(moistString, width*1.0f-getScaleWidth(moistString), height-getScaleHeight()*0.5f, paint4rangScale);
			
			/**绘制饱和范围文字描述 */ 
			
			String drysing=getResources().getString(R.string.detect_result_dry);
			String normalsing=getResources().getString(R.string.detect_result_medium);
			String moistsing=getResources().getString(R.string.detect_result_moisture);
			
			// The three resource labels are fetched on every draw and centred in their segments
			// near the bar's bottom; the dry label's centre is half the min boundary's x, 70 for
			// width 400 and min 34.
			canvas.drawText(drysing, width*((partMinScale-20)/40)*0.5f-getScaleWidth(drysing)*0.5f, height*.7f-getScaleHeight()*0.4f, paint4rangScale);
			// Centre of the normal segment at (min+max-40)/80 of the width: 170 for width 400, min
			// 34 and max 40.
			canvas.drawText(normalsing, width*((partMinScale+partMaxScale-40)/40)*0.5f-getScaleWidth(normalsing)*0.5f, height*.7f-getScaleHeight()*0.4f, paint4rangScale);
			// Centre of the moist segment, midway between the max boundary and the right edge, at
			// (max+20)/80 of the width: 300 for width 400 and max 40.
			canvas.drawText(moistsing, width*((20+partMaxScale)/40)*0.5f-getScaleWidth(moistsing)*0.5f, height*.7f-getScaleHeight()*0.4f, paint4rangScale);
			
		 /** 画游标 */
			if(animator != null && animator.isRunning()){
				// The number comes from the target mProgress, not the animated mTempProgress, so
				// it shows the final reading through the whole sweep: 0.5 gives 400 tenths, 40,
				// shown as "40.0%".
				cursorString = getValueDesc((int) Math.ceil(mProgress*400+200)*0.1f);
				// Half the bubble width, which is 5% of the view plus the text, so the bubble is
				// centred on the cursor x; with width 1000 and 50 px of text it is 50. The bitmap
				// is stretched into that span between 2% and 40% of the height, and the text
				// starts 2.5% of the width inside its left end.
				testW = (width*.05f + paint4cursor.measureText(cursorString)) / 2f;
					
				// The edge tests use mProgress: a target within half a bubble of the left edge
				// sets testW to 0 so the bubble starts at the cursor x, and one near the right
				// edge shifts by the whole bubble so it ends there.
				if((width*mProgress)<=testW){
					testW = 0f;
				}
				if(width*(1f-mProgress)<=testW){
					testW = width*.05f + paint4cursor.measureText(cursorString);
				}
				
				/** 绘制游标背景 */
				canvas.drawBitmap(cursorBitmap, 
				null,
				new RectF(
				width*mTempProgress - testW,
				height * .02f,
				width * (mTempProgress+.05f) + paint4cursor.measureText(cursorString) - testW,
				height*.4f),
				paint4cursor);
				/** 画游标文字 */
				canvas.drawText(cursorString,
				width * (mTempProgress+.025f) - testW,
				height*.38f-getScaleHeight()*0.5f,
				paint4cursor);
				
			}
			
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize gives the offered size for AT_MOST and EXACTLY and the padded minimum for
		// UNSPECIFIED; draw reads the stored width and height.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		height = getDefaultSize(getSuggestedMinimumHeight() + getPaddingTop()
				+ getPaddingBottom(), heightMeasureSpec);
		width = getDefaultSize(getSuggestedMinimumWidth() + getPaddingLeft()
				+ getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
	}
	
	/**
	 * min and max are on the 20..60 scale the segments use; they are stored as given and the view
	 * redraws at once, with the cursor only if an animation is running.
	 */
	public void setMeasureWidth(float min,float max) {
		this.partMaxScale = max;
		this.partMinScale = min;
		this.invalidate();
		
	}
	/**
	 * value is a fraction of the width, 0..1, animated from 0 over 2000 ms.
	 */
	public void setProgress(float value) {
		// Cancelling the old animator leaves a single one writing mTempProgress, and each call
		// restarts the sweep from 0.
		if (animator != null) {
			animator.cancel();
		}
		this.mProgress = value;
		animator = ValueAnimator.ofFloat(0f, value);
		animator.setDuration(2000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				mTempProgress = (Float) animation.getAnimatedValue();
				// A frame at or above the target triggers no redraw, so the last redraw uses the
				// last frame below value. A value of 0 or less never redraws.
				if (mTempProgress < mProgress) {
					invalidate();
				} 
			}
		});
		animator.start();

	}

	/**
	 * Truncates the float's text to four characters and then appends a percent sign: 40.0 gives
	 * "40.0%", 123.45 gives "123.%".
	 */
	private String getValueDesc(float value) {
		
		 String cursorString = String.valueOf(value);
		 if(cursorString.length()>4){
			 cursorString = cursorString.substring(0, 4);
		 }
		 return cursorString+"%";
	}
	public String getDryString() {
		return dryString;
	}

	public void setDryString(String dryString) {
		this.dryString =dryString;
	}

	public String getNormalString() {
		return normalString;
	}

	public void setNormalString(String normalString) {
		this.normalString =normalString;
	}

	public String getMoistString() {
		return moistString;
	}

	public void setMoistString(String moistString) {
		this.moistString =moistString;
	}

	/** An omitted label is empty, as drawText rejects null. */
	private static String orEmpty(String label) {
		return label == null ? "" : label;
	}
	///获取text的高度
    public int getScaleHeight(){
		// Top-to-bottom line height of the scale paint, rounded up; draw uses it to lift every
		// bottom label off the view's lower edge by half a line.
		Paint.FontMetrics fm = paint4rangScale.getFontMetrics();
		return (int)Math.ceil(fm.bottom - fm.top);
    }	
    ///获取text的宽度
    public float getScaleWidth(String str){
    	 return paint4rangScale.measureText(str);
    }
}

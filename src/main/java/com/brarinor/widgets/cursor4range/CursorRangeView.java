/*
 * Draws a horizontal bar whose fill runs through the dry, normal and moist colours, with labels
 * beneath and inside it. While an animation runs, it also draws a bubble bitmap with a number
 * above the bar at a fraction of its width. The constructor reads styled attributes and builds the
 * paints, onMeasure stores width and height, and draw lays everything out as fractions of those
 * two fields. setProgress starts a ValueAnimator whose updates write mTempProgress and invalidate,
 * and draw reads mTempProgress and checks the animator to decide whether the cursor appears. Until
 * the first measure, width and height are 0 and everything draws at zero size.
 */
package com.brarinor.widgets.cursor4range;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.brarinor.fteam.R;
import com.brarinor.utils.Constants;

public class CursorRangeView extends View {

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
    /**
     * mProgress is the target fraction set by setProgress; mTempProgress is the animated fraction
     * draw uses for the cursor's x position and its number.
     */
    private float mProgress;
    private float mTempProgress;
    private float textSize;
    private String dryString;
    private String normalString;
    private String moistString;
    private String startString;
    private String endString;
    
    /**
     * Written by onMeasure and read by draw, which splits the height into bands: cursor from 2% to
     * 40%, bar from 40% to 70%, labels below that.
     */
    private int width=0,height=0;
    private Paint paint4cursor=null;
    private Paint paint4rangbg=null;
    private Paint paint4rangMedium=null;
    private Paint paint4rangScale=null;
    private  Shader mShader=null;
    private int cursorImg=0;
    private ValueAnimator animator;
    private Bitmap cursorBitmap;
	private String partType=String.valueOf(Constants.BODY_PART_FACE);
	String cursorString="0%";
	float cursorValue=0f;
	float cursorWidth=0f;
	float testW=0f;
	/**
	 * Multiplier applied only to the number shown in the cursor, never to its position; it stays
	 * 1.0 until setProgress passes another value.
	 */
	float rated=1.0f;
    

    
    public CursorRangeView(Context context) {
        this(context, null);
    }

    public CursorRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.CursorRangeView);

        if (a != null) {
        	try{
	        	dryColor = a.getColor(R.styleable.CursorRangeView_dryColor, DEFAULT_DRY_COLOR);
	        	normalColor = a.getColor(R.styleable.CursorRangeView_normalColor, DEFAULT_NORMAL_COLOR);
	        	moistColor = a.getColor(R.styleable.CursorRangeView_moistColor, DEFAULT_MOIST_COLOR);
	        	textColor = a.getColor(R.styleable.CursorRangeView_textColor, DEFAULT_TEXT_COLOR);
	        	cursorTextColor = a.getColor(R.styleable.CursorRangeView_cursorTextColor, DEFAULT_CURSOR_TEXT_COLOR);
	        	mProgress = a.getFloat(R.styleable.CursorRangeView_progress, DEFAULT_PROGRESS);
	        	textSize = a.getDimension(R.styleable.CursorRangeView_textSize, DEFAULT_TEXT_SIZE);
	    		dryString=orEmpty(a.getString(R.styleable.CursorRangeView_dryString));
	    		normalString=orEmpty(a.getString(R.styleable.CursorRangeView_normalString));
	    		moistString=orEmpty(a.getString(R.styleable.CursorRangeView_moistString));
	    		startString=orEmpty(a.getString(R.styleable.CursorRangeView_startString));
	    		endString=orEmpty(a.getString(R.styleable.CursorRangeView_endString));
	    		cursorImg = a.getResourceId(R.styleable.CursorRangeView_cursorImg, R.drawable.ic_cursor_bubble);
        	}finally{
        		 a.recycle();
        	}     
        }		 
		// Runs after the attributes are read because initialPaintor copies textSize and the colors
		// into the paints. The other constructors come through here.
		initView(context);
    }

    public CursorRangeView(Context context, AttributeSet attrs, int defStyle) {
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
		 	
		
			paint4rangbg = new Paint(Paint.ANTI_ALIAS_FLAG);         // 抗锯齿
			paint4rangbg.setStyle(Paint.Style.FILL);
			paint4rangbg.setStrokeWidth(3);
			
			paint4rangMedium = new Paint(Paint.ANTI_ALIAS_FLAG);         // 抗锯齿
			paint4rangMedium.setColor(0xffffffff);
			paint4rangMedium.setStyle(Paint.Style.FILL);
			paint4rangMedium.setStrokeWidth(3);
			
			paint4rangScale = new Paint(Paint.ANTI_ALIAS_FLAG);         // 抗锯齿
			paint4rangScale.setColor(textColor);
			paint4rangScale.setTextSize(textSize);
			paint4rangScale.setStyle(Paint.Style.FILL);
			paint4rangScale.setStrokeWidth(0.1f);
	}

	@SuppressLint("DrawAllocation") @Override
	public void draw(Canvas canvas) {   
		super.draw(canvas);
			canvas.translate(0, 0);
			// cursorImg defaults to ic_cursor_bubble. The bitmap is decoded again on every draw.
			cursorBitmap = BitmapFactory.decodeResource(getResources(), cursorImg);
		/** draw background range rect */
			mShader = new LinearGradient(0, height * .5f,width*1.0f, height *.5f,
			new int[] { dryColor, normalColor, moistColor }, null,Shader.TileMode.CLAMP);
			// With null positions the three colours are spaced evenly: dry at x 0, normal at half
			// the width, moist at the right edge, and CLAMP keeps the end colours beyond that
			// span. The shader is rebuilt on each draw from the current width and height.
			paint4rangbg.setShader(mShader);
			canvas.drawRect(new RectF(0,.4f*height,1.0f*width, height*.7f), paint4rangbg);
			
			// Bottom row: dry at the left edge, normal centered, moist right-aligned, with the
			// baseline lifted by half a line height. An omitted label is empty.
			canvas.drawText(dryString, 0, height-getScaleHeight()*0.5f, paint4rangScale);
			canvas.drawText(normalString, width*0.5f-getScaleWidth(normalString)*0.5f, height-getScaleHeight()*0.5f, paint4rangScale);
			canvas.drawText(moistString, width*1.0f-getScaleWidth(moistString), height-getScaleHeight()*0.5f, paint4rangScale);
			
			// Start and end labels sit inside the bottom of the bar, their baseline 0.4 of a line
			// height above the bar's lower edge at 70% of the height.
			canvas.drawText(startString, 0, height*.7f-getScaleHeight()*0.4f, paint4rangScale);
			canvas.drawText(endString, width-getScaleWidth(endString), height*.7f-getScaleHeight()*0.4f, paint4rangScale);
			
		 /** 画游标 */
			if(animator != null && animator.isRunning()){
				// The cursor is drawn only while the animator runs, so a redraw before setProgress
				// or after the sweep shows the bar alone. The fraction maps to 20..60 in tenths:
				// mTempProgress 0.5 with rated 1 gives 0.5*400+200 = 400, ceil 400, times 0.1
				// gives 40, shown as its first four characters, "40.0".
				cursorString = getValueDesc((int) Math.ceil(mTempProgress*400+200)*0.1f*rated);
				// Half the bubble width, which is 5% of the view plus the text width, so the
				// bubble is centred on the cursor x: with width 1000 and 50 px of text the bubble
				// is 100 px and testW 50. The bitmap is stretched into that span between 2% and
				// 40% of the height, and the text starts 2.5% of the width inside the bubble's
				// left end.
				testW = (width*.05f + paint4cursor.measureText(cursorString)) / 2f;
					
				// Near the left edge the bubble starts at the cursor x instead: at mTempProgress
				// 0.03 the x is 30, not above 50, so testW 0 places the bubble at 30..130.
				if((width*mTempProgress)<=testW){
					testW = 0f;
				}
				// Near the right edge the whole bubble width is subtracted, so the bubble ends at
				// the cursor x and stays inside the view.
				if(width*(1f-mTempProgress)<=testW){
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
		// getDefaultSize gives the spec size for AT_MOST and EXACTLY and the padded minimum for
		// UNSPECIFIED; draw uses the stored width and height, not the padding.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		height = getDefaultSize(getSuggestedMinimumHeight() + getPaddingTop()
				+ getPaddingBottom(), heightMeasureSpec);
		width = getDefaultSize(getSuggestedMinimumWidth() + getPaddingLeft()
				+ getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
	}
	
	/**
	 * value is a fraction of the width, 0..1; rated scales only the displayed number. The cursor
	 * animates from 0 over 2000 ms.
	 */
	public void setProgress(float value,float rated) {
		// Cancelling first leaves one animator writing mTempProgress, so a second call restarts
		// the sweep from 0.
		if (animator != null) {
			animator.cancel();
		}
		this.mProgress = value;
		this.rated=rated;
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
	 * Keeps at most the first four characters of the float's text, with no rounding: 40.0 stays
	 * "40.0", 123.45 becomes "123.".
	 */
	private String getValueDesc(float value) {
		
		 String cursorString = String.valueOf(value);
		 if(cursorString.length()>4){
			 cursorString = cursorString.substring(0, 4);
		 }
		 return cursorString;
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
		// Line height from the top to the bottom of the font metrics, rounded up to whole pixels;
		// draw uses it to lift baselines off the bottom edges.
		Paint.FontMetrics fm = paint4rangScale.getFontMetrics();
		return (int)Math.ceil(fm.bottom - fm.top);
    }	
    ///获取text的宽度
    public float getScaleWidth(String str){
    	 return paint4rangScale.measureText(str);
    }
}

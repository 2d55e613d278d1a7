/*
 * On launch, reads sex, birthday and skin type from the session. If any is null or empty, it shows
 * a three-page pager to collect them; otherwise it opens login or auto-login and finishes. Page
 * one holds a date picker, page two a sex radio group, and page three a skin-type radio group plus
 * a confirm button. Listeners keep userBriday, userSex and userSkinType in step with the widgets,
 * starting from the field defaults. Confirming writes the three values and a splash id of 1 to the
 * session, opens login and finishes. A row of dots under the pager follows the selected page
 * through onPageSelected, and onResume and onPause report the screen to the analytics library.
 */
package com.brarinor.modules.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.brarinor.base.Session;
import com.brarinor.fteam.R;
import com.brarinor.modules.login.AutoLoginActivity;
import com.brarinor.modules.login.LoginActivity;
import com.brarinor.utils.Constants;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

/**
 * 皮肤信息预设置Activity
 * */
public class PreSettingActivity extends Activity implements ViewPager.OnPageChangeListener {

	private LayoutInflater mInflater;
	private Context mContext;
	private Session mSession;

	private ViewPager viewPager;
	/**
	 * Holds exactly three pages built in onCreate; the adapter count and the number of dots both
	 * come from this length.
	 */
	private View[] mSplashViews;
	/**
	 * One dot per page, at the same index as its page in mSplashViews.
	 */
	private ImageView[] tips;
	
	private DatePicker datePicker = null;		//	选择生日控件
	private RadioGroup sexGroup	= null;			//	选择性别控件
	private RadioGroup skinTypeGroup = null;	//	选择肤质控件
	
	/**
	 * "0" means female and "1" means male, as set by the sex radio listener.
	 */
	private String userSex = "0";		//	默认女性
	/**
	 * Matches the date the picker starts on, so a user who never touches the picker saves this
	 * value.
	 */
	private String userBriday = "1995-01-01";	//	默认1995，1，1
	private String userSkinType = Constants.USER_SKIN_TYPE_UNKNOW;	//	默认未知肤质
		
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mSession = Session.get(getApplicationContext());
		
		/**
		 * 设置友盟统计相关
		 * 在线参数设置并开启加密传输*/
		MobclickAgent.updateOnlineConfig(mContext);
		AnalyticsConfig.enableEncrypt(true);
		
		String usersex = mSession.getUserSex();
		String userbriday = mSession.getUserBriday();
		String userskintype = mSession.getUserSkinType();
		
		// Any one missing value is enough to show the setup pages, even if the other two are
		// stored.
		if(usersex == null || "".equals(usersex) || userbriday == null || "".equals(userbriday) || userskintype == null || "".equals(userskintype) ){
			mInflater = LayoutInflater.from(mContext);
			setContentView(R.layout.activity_pre_setting);
			ViewGroup viewGroup = (ViewGroup) findViewById(R.id.pre_setting_viewGroup);
			viewPager = (ViewPager) findViewById(R.id.pre_setting_viewPager);

			mSplashViews = new View[3];
			//	生日平设置
			mSplashViews[0] = mInflater.inflate(R.layout.view_pre_setting_item_age, null);
			datePicker = (DatePicker) mSplashViews[0].findViewById(R.id.pre_setting_birthday);
			Calendar c = Calendar.getInstance();
			c.set(1995, Calendar.JANUARY, 1);
			datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener(){
				@Override
				public void onDateChanged(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
					// monthOfYear is zero-based, hence the +1, and parts are not zero-padded: year
					// 1990, monthOfYear 2, day 5 gives "1990-3-5".
					userBriday = year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
				}
			});
			
			//	性别设置
			mSplashViews[1] = mInflater.inflate(R.layout.view_pre_setting_item_sex, null);
			sexGroup = (RadioGroup) mSplashViews[1].findViewById(R.id.user_pre_setting_sex_group);
			// The listener is attached after check(), so this first selection does not pass
			// through it; the "0" field default already agrees with it.
			sexGroup.check(R.id.user_pre_setting_sex_female);
			sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					case R.id.user_pre_setting_sex_male: {
						userSex = "1";
					}
						break;
					case R.id.user_pre_setting_sex_female: {
						userSex = "0";
					}
						break;
					default:
						break;
					}
				}
			});
			
			//	皮肤类型设置
			mSplashViews[2] = mInflater.inflate(R.layout.view_pre_setting_item_skan_type, null);
			skinTypeGroup = (RadioGroup) mSplashViews[2].findViewById(R.id.user_pre_setting_skin_type_group);
			// As with sex, this starting selection matches the field default rather than going
			// through the listener.
			skinTypeGroup.check(R.id.user_pre_setting_skin_type_unknow);
			skinTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					case R.id.user_pre_setting_skin_type_dry: {
						userSkinType = Constants.USER_SKIN_TYPE_DRY;
					}
						break;
					case R.id.user_pre_setting_skin_type_oil: {
						userSkinType = Constants.USER_SKIN_TYPE_OILY;
					}
						break;
					case R.id.user_pre_setting_skin_type_hybird: {
						userSkinType = Constants.USER_SKIN_TYPE_HYBRID;
					}
						break;
					case R.id.user_pre_setting_skin_type_sensitive: {
						userSkinType = Constants.USER_SKIN_TYPE_SENSITIVE;
					}
						break;
					case R.id.user_pre_setting_skin_type_unknow: {
						userSkinType = Constants.USER_SKIN_TYPE_UNKNOW;
					}
						break;
					default:
						break;
					}
				}
			});

			// Only the last page has the confirm button, so values are saved only after the user
			// reaches that page.
			mSplashViews[2].findViewById(R.id.pre_setting_certain).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mSession.setSplashId(1L);
					
					// //	保存view中触控相关设置到Session中（start）
					mSession.setUserBriday(userBriday);
					mSession.setUserSex(userSex);
					mSession.setUserSkinType(userSkinType);
					// //	保存view中触控相关设置到Session（end）
					
					mContext.startActivity(new Intent(mContext,LoginActivity.class));
					PreSettingActivity.this.finish();
				}
			});
			
			tips = new ImageView[mSplashViews.length];
			for (int i = 0; i < tips.length; i++) {
				ImageView imageView = new ImageView(this);
				// These 10×10 params are replaced by the wrap-content LinearLayout params passed
				// to addView below.
				imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
				tips[i] = imageView;
				// The first dot starts highlighted because the pager opens on page 0.
				if (i == 0) {
					tips[i].setBackgroundResource(R.drawable.ic_splash_indicator_focused);
				} else {
					tips[i].setBackgroundResource(R.drawable.ic_splash_indicator);
				}
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
				layoutParams.leftMargin = 5;
				layoutParams.rightMargin = 5;
				layoutParams.bottomMargin = 30;
				viewGroup.addView(imageView, layoutParams);
			}
			viewPager.setAdapter(new MyAdapter());
			viewPager.setOnPageChangeListener(this);
			viewPager.setCurrentItem(0);
		}else{
			String uid = mSession.getUid();
			// A null or empty uid goes to the login screen; any stored uid goes to auto-login.
			if (uid == null || "".equals(uid)) {
				mContext.startActivity(new Intent(mContext,LoginActivity.class));
			} else {
				mContext.startActivity(new Intent(mContext,AutoLoginActivity.class));
			}
			
			// Finishes right away so Back does not return to this empty screen.
			finish();
		}
	}

	/**
	 * Serves the three prebuilt pages: views are attached and detached on demand and never
	 * re-inflated.
	 */
	public class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mSplashViews.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so identity comparison is enough to
			// match a page to its key.
			return view == object;
		}

		/**
		 * With getCount equal to the array length, position is already 0 to 2, so the modulo
		 * leaves it unchanged (2 % 3 = 2).
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mSplashViews[position
					% mSplashViews.length]);
		}

		/**
		 * Adds the page at index 0 of the pager and returns the same view as the page key.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mSplashViews[position
					% mSplashViews.length], 0);
			return mSplashViews[position % mSplashViews.length];
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int currentIndex) {
		// The index is already within range, so the modulo changes nothing; for example, page 1
		// gives 1 % 3 = 1.
		int selectItems = currentIndex % mSplashViews.length;
		setImageBackground(selectItems);
	}

	/**
	 * Highlights the dot at the given index and resets all the others.
	 */
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				tips[i].setBackgroundResource(R.drawable.ic_splash_indicator_focused);
			} else {
				tips[i].setBackgroundResource(R.drawable.ic_splash_indicator);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The page name passed here must match the one in onPageEnd in onPause so that the
		// analytics library can pair the two calls.
		MobclickAgent.onPageStart("SplashScreen"); // “SplashScreen”为页面名称，可自定义
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

}

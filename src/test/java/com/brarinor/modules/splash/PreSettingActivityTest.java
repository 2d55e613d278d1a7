/*
 * Checks the profile pages on a first run: the chosen birthday, sex and skin type are saved to the
 * session, a splash id is stored, and login opens. It also checks that with a saved profile the
 * activity finishes at once and routes by whether a uid is stored.
 */
package com.brarinor.modules.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.brarinor.base.Session;
import com.brarinor.fteam.R;
import com.brarinor.modules.login.AutoLoginActivity;
import com.brarinor.modules.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreSettingActivityTest {

	@Test
	public void firstRunSavesTheChosenProfileAndOpensLogin() {
		Activity activity = Robolectric.setupActivity(PreSettingActivity.class);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pre_setting_viewPager);
		LinearLayout dots = (LinearLayout) activity.findViewById(R.id.pre_setting_viewGroup);
		// There is one indicator dot per pager page, three in all.
		assertEquals(3, dots.getChildCount());

		((DatePicker) pager.findViewById(R.id.pre_setting_birthday)).updateDate(1990, 5, 15);
		((RadioGroup) pager.findViewById(R.id.user_pre_setting_sex_group)).check(R.id.user_pre_setting_sex_male);
		// Moving to page index 2 must give the third dot the focused drawable and return the first
		// dot to the plain one.
		pager.setCurrentItem(2);
		assertEquals(R.drawable.ic_splash_indicator_focused, shadowOf(dots.getChildAt(2).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.ic_splash_indicator, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		((RadioGroup) pager.findViewById(R.id.user_pre_setting_skin_type_group)).check(R.id.user_pre_setting_skin_type_oil);
		pager.findViewById(R.id.pre_setting_certain).performClick();

		Context context = RuntimeEnvironment.getApplication();
		Session session = Session.get(context);
		// DatePicker months are zero-based, so updateDate(1990, 5, 15) means June and is saved as
		// "1990-6-15" without zero padding.
		assertEquals("1990-6-15", session.getUserBriday());
		// The male button is stored as "1" and the oil skin type as "2".
		assertEquals("1", session.getUserSex());
		assertEquals("2", session.getUserSkinType());
		// The default of 0 lets the check tell an unwritten splashId apart from the stored 1.
		assertEquals(1L, context.getSharedPreferences("session", Context.MODE_PRIVATE).getLong("splashId", 0));
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void savedProfileRoutesByUid() {
		Context context = RuntimeEnvironment.getApplication();
		Session session = Session.get(context);
		session.setUserBriday("1995-01-01");
		session.setUserSex("0");
		session.setUserSkinType("5");
		assertEquals(LoginActivity.class.getName(), routedTo());

		// Session has no uid setter, so the test writes the uid straight into the same file.
		// commit writes synchronously before the next create reads it.
		context.getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString("uid", "42").commit();
		assertEquals(AutoLoginActivity.class.getName(), routedTo());
	}

	private String routedTo() {
		// Only create runs, because the activity is expected to finish and start the next activity
		// there without being shown.
		Activity activity = Robolectric.buildActivity(PreSettingActivity.class).create().get();
		assertTrue(activity.isFinishing());
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}
}

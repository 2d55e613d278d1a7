package com.brarinor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host here: the manifest's launcher activity, or the one named
 * by -Dactivity, following the activities that a finishing one opens, and prints which activity shows
 * and the texts on its screen. Kept out of the normal test run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		String name = System.getProperty("activity");
		Intent intent = name == null ? RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.brarinor.fteam") : new Intent().setClassName("com.brarinor.fteam", name);
		Activity activity = start(intent);
		while (activity.isFinishing() && (intent = shadowOf(activity).getNextStartedActivity()) != null) {
			activity = start(intent);
		}
		System.out.println("Showing " + activity.getClass().getName());
		print(activity.getWindow().getDecorView());
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void print(View view) {
		if (view instanceof TextView && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

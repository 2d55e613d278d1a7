/*
 * Hosts a SpecVonderFragment in the activity's content area, and the activity itself is the
 * ISpecInterface side of the callbacks.
 */
package com.brarinor.modules.spec;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.brarinor.modules.spec.vonder.SpecVonderFragment;

/**
 * 显示代理商服务专区的Activity
 * */
public class SpecActivity extends FragmentActivity implements ISpecInterface {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the fragment manager restores the fragment itself, so adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SpecVonderFragment()).commit();
		}
	}
}

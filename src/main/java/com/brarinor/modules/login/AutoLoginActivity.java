package com.brarinor.modules.login;

import android.app.Activity;

/**
 * 自动登录Activity
 * */
public class AutoLoginActivity extends Activity {
}

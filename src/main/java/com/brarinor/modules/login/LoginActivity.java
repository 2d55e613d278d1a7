package com.brarinor.modules.login;

import android.app.Activity;

/**
 * 登录Activity
 * */
public class LoginActivity extends Activity {
}

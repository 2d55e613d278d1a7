package com.brarinor.base;

import android.app.Application;

/**
 * 应用程序Application
 * */
public class MlzApplication extends Application {
}

/*
 * Shows a progress dialog in the given activity and adds no behaviour of its own.
 */
package com.brarinor.base;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 网络请求时显示的进度对话框
 * */
public class DialogProgress extends ProgressDialog {

	public DialogProgress(Activity activity) {
		super(activity);
	}
}

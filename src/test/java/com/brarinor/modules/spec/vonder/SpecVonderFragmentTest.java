/*
 * Drives the query screen against a local HTTPS server that is reached as a proxy. It checks the
 * shown agent line, the toasts and the progress dialog, and also that an answer arriving after the
 * screen is destroyed still sets its text.
 */
package com.brarinor.modules.spec.vonder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import agentserver.AgentServer;

import com.brarinor.fteam.R;
import com.brarinor.modules.spec.SpecActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpecVonderFragmentTest {

	@Test
	public void queryShowsTheListedAgentOnlyAndToastsANetworkError() throws Exception {
		// The file lists one mobile and name. The keystore path is derived from the same temp
		// name, so each run gets its own certificate file.
		File agents = File.createTempFile("agents", ".txt");
		Files.write(agents.toPath(), "13800000001 华东代理商\n".getBytes(StandardCharsets.UTF_8));
		String keystore = agents.getPath() + ".p12";
		AgentServer server = AgentServer.start(0, agents.getPath(), keystore);
		SSLSocketFactory platformSockets = HttpsURLConnection.getDefaultSSLSocketFactory();
		// The app's HTTPS connections must trust the certificate the server makes for itself, so
		// the default socket factory is swapped here and restored in finally.
		HttpsURLConnection.setDefaultSSLSocketFactory(AgentServer.sslContext(keystore).getSocketFactory());
		// Routing all HTTPS through the local port as a proxy sends a request for any host to the
		// server.
		System.setProperty("https.proxyHost", "localhost");
		System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
		try {
			Activity activity = Robolectric.setupActivity(SpecActivity.class);
			TextView info = (TextView) activity.findViewById(R.id.spec_vonder_query_info);
			assertEquals("您的代理商： ______", info.getText().toString());

			// An empty number is rejected before any request is made, and a toast is shown
			// instead.
			query(activity, "");
			assertEquals("请输入要查找的代理商手机号码！", ShadowToast.getTextOfLatestToast());

			// An unlisted number gets header code "1", so the placeholder text stays unchanged.
			query(activity, "13900000000");
			assertEquals("您的代理商： ______", info.getText().toString());

			query(activity, "13800000001");
			assertEquals("您的代理商：华东代理商", info.getText().toString());

			// With the server closed the request cannot connect. The test expects the exception's
			// class name in the toast and the dialog dismissed.
			server.close();
			query(activity, "13800000001");
			assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			System.clearProperty("https.proxyHost");
			HttpsURLConnection.setDefaultSSLSocketFactory(platformSockets);
			// Closing again here releases the port even when an assertion fails before the earlier
			// close.
			server.close();
		}
	}

	@Test
	public void answerArrivingAfterTheScreenClosedIsStillShown() {
		ActivityController<SpecActivity> controller = Robolectric.buildActivity(SpecActivity.class).setup();
		// The fragment was added to android.R.id.content, so it is found by that id.
		SpecVonderFragment fragment = (SpecVonderFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
		TextView info = (TextView) controller.get().findViewById(R.id.spec_vonder_query_info);
		controller.pause().stop().destroy();

		// Volley hands the answer on after the fragment has left its activity.
		fragment.listener4success.onResponse("{\"header\":{\"code\":\"0\"},\"body\":{\"name\":\"华东代理商\",\"mobile\":\"13800000001\"}}");
		assertEquals("您的代理商：华东代理商", info.getText().toString());
	}

	/** Types the number, presses the button and waits until the progress dialog closes. */
	private void query(Activity activity, String mobile) throws InterruptedException {
		((EditText) activity.findViewById(R.id.spec_vonder_query_edit)).setText(mobile);
		activity.findViewById(R.id.spec_vonder_query_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Polls up to 500 times at 20 ms each, about 10 s, and runs queued main-looper tasks each
		// time so the response callback can dismiss the dialog. If there is no dialog, or it is
		// already closed, the loop returns at once.
		for (int i = 0; i < 500 && dialog != null && dialog.isShowing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}

/*
 * Shows a screen where the user types a mobile number and looks up the matching agent over the
 * network, then writes the returned name into a formatted string in the result text view. The view
 * is inflated once and cached in rootView, so later view creations reuse it. onActivityCreated
 * wires the button: the click handler checks the input, stores it in mobileNo and calls
 * queryVendorByPhoneNumber. That method shows a progress dialog and posts a Volley request whose
 * parameters read mobileNo. One of the two listener fields then handles the reply and closes the
 * dialog. The request queue is created on the first query and stopped in onDestroy.
 */
package com.brarinor.modules.spec.vonder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brarinor.base.DialogProgress;
import com.brarinor.base.MlzApplication;
import com.brarinor.base.NetWorkManager;
import com.brarinor.base.SecurityUtil;
import com.brarinor.base.Session;
import com.brarinor.fteam.R;
import com.brarinor.modules.spec.ISpecInterface;
import com.brarinor.modules.spec.util.JsonUtil;
import com.brarinor.utils.Constants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 代理商服务专区
 * */
public class SpecVonderFragment extends Fragment {

	// 侧滑回调接口对象
	private ISpecInterface specCallback = null;

	private MlzApplication mlzApplication;
	private Context mContext;
	private LayoutInflater mInflater;
	private Session mSession;
	private View rootView;
	
	private EditText queryEditText;	//	查询输入框
	private Button queryButton;		//	查询按钮
	private TextView queryInfoTextView;		// 查询结果显示框
	/**
	 * Progress dialog for the running query; a new one is created on each query and closed by the
	 * listeners.
	 */
	DialogProgress dp = null;
	
	/**
	 * Created on the first query and reused afterwards.
	 */
	private RequestQueue mRequestQueue	= null;
	
	/**
	 * Set by the click handler before each query and read in getParams when the request body is
	 * built.
	 */
	private String mobileNo = "";	//	输入的手机号码
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for toasts and string lookups inside the Volley callbacks.
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mlzApplication = (MlzApplication) getActivity().getApplication();
		mSession = Session.get(getActivity().getApplicationContext());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflation and view lookups happen only on the first call; later calls return the cached
		// hierarchy with the same widget references.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_spec_vonder,
					container, false);

			mInflater = LayoutInflater.from(getActivity());

			queryEditText = (EditText) rootView.findViewById(R.id.spec_vonder_query_edit);
			queryButton = (Button) rootView.findViewById(R.id.spec_vonder_query_btn);
			queryInfoTextView = (TextView) rootView.findViewById(R.id.spec_vonder_query_info);
		}
		// A cached view can still be attached to an earlier container, and returning it while it
		// has a parent would fail when it is added again, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The host activity must implement ISpecInterface, or this cast throws ClassCastException.
		specCallback = (ISpecInterface) getActivity();
		
		// Fills the info template with a blank placeholder until a query succeeds.
		queryInfoTextView.setText(getString(R.string.spec_vonder_info, " ______"));
		
		queryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mobileNo = queryEditText.getText().toString();
				
				if("".equals(mobileNo) || mobileNo == null){
					Toast.makeText(mContext, "请输入要查找的代理商手机号码！", Toast.LENGTH_SHORT).show();
					return;
				}
				
				queryVendorByPhoneNumber();
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The queue exists only if a query was made, hence the null check.
		if (mRequestQueue != null) {
			mRequestQueue.stop();
		}

	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	private void queryVendorByPhoneNumber() {
		
		// Without a connection the method does nothing: no dialog, no request, no message.
		boolean netUsable = NetWorkManager.getNewInstance().isNetworkConnected(mContext);
		
		if (netUsable) {
			dp = new DialogProgress(getActivity());
	        dp.show();
			if (mRequestQueue == null) {
				mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
			}
			StringRequest stringRequest =  new StringRequest(Request.Method.POST,"https://admin.app.example/shop/api/agent/getbymobile",listener4success,listener4error)
			{
		        @Override
		        protected Map<String, String> getParams() throws AuthFailureError {
		        	// One timestamp is sent twice, raw as checkKey and as its MD5 digest in key,
		        	// so the two values always belong together.
		        	String sign = SecurityUtil.getTimestamp();
		            Map<String, String> params = new HashMap<String, String>();  
		            params.put("companyId", Constants.COMPANY_ID);
		            params.put("mobile",mobileNo);
		            params.put("checkKey", sign);
		            params.put("key", SecurityUtil.getMd5String(sign));
		            
		            return params;  
		        }

			};
			mRequestQueue.add(stringRequest);
			mRequestQueue.start();
		}
	}
	
	Response.ErrorListener listener4error = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			if(dp != null){
				dp.dismiss();	//	关闭对话框
			}
		
			// The empty-string prefix turns a null error message into the text "null" instead of
			// throwing.
			Toast.makeText(mContext, ""+error.getMessage(), Toast.LENGTH_SHORT).show();
		}
	};

	Response.Listener<String> listener4success = new Response.Listener<String>() {
		@Override
		public void onResponse(String response) {
			
			// The body is parsed only when the header code equals the success constant; any other
			// code leaves the text view unchanged.
			String headcode = JsonUtil.getHeaderCode(response);
			
			if (Constants.RESULT_JSON_HEADER_CODE_SUCCESS.equals(headcode)) {
				
				JSONObject bodyObj = JsonUtil.getBodyJsonObject(response);
				
				HashMap<String, String> mapVendor = JsonUtil.getVonderInfoMap(bodyObj);
				
				// A null map from the parser leaves the previous text in place.
				if(mapVendor != null){
					String vendorName = mapVendor.get(Constants.VONDER_INFO_NAME);
					
					queryInfoTextView.setText(mContext.getString(R.string.spec_vonder_info, vendorName));
				}
			}
			
			if(dp != null && dp.isShowing()){
				dp.dismiss();	//	关闭对话框
			}
		}
	};
	
}

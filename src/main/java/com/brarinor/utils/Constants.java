/*
 * Holds the app's shared constants: server endpoint URLs, key names for reading server replies and
 * passing values between screens, numeric codes for body parts, care stages, detection type and
 * time ranges, skin-type codes, and request and result codes. Every field is static final and set
 * from literals or from concatenations of other constants, so each is a compile-time constant that
 * Java copies into the classes that use it; changing a value means rebuilding those classes too.
 */
package com.brarinor.utils;

public class Constants {
	
//	context_path@@server
	public static final String CONTEXT_PATH	= "https://admin.skincare.example/app/";
	/**
	 * COMPANY_ID and MEIJIA_ID are separate literals that both hold "18", so changing one does not
	 * change the other; only COMPANY_ID is built into the settings URLs below.
	 */
	public static final String COMPANY_NAME		= "examplecompany";
	public static final String COMPANY_ID		= "18";
	public static final String MEIJIA_ID		= "18";// 默认id
	public static final String WEB_SOCKET_RESULT		= "com.mlz.webSocket.ResultInfo";
	
	//	login_type@@server
	public static final String LOGIN_TYPE_PHONE	= "phone";
	public static final String LOGIN_TYPE_SINA	= "sina";
	public static final String LOGIN_TYPE_QQ	= "qq";
	public static final String LOGIN_TYPE_WEIXIN	= "weixin";
	
		//	login	server
	public static final String URL_USER_LOGIN_URL			= CONTEXT_PATH+"api/customer/login";
	/**
	 * Each endpoint is CONTEXT_PATH followed by a relative path. CONTEXT_PATH already ends with a
	 * slash, so a new relative path must not start with one.
	 */
	public static final String URL_USER_OPEN_LOGIN_URL		= CONTEXT_PATH+"api/customer/checkopen";
	public static final String URL_USER_OPEN_BIND_URL		= CONTEXT_PATH+"api/customer/bind";
	public static final String URL_USER_REGIST_URL			= CONTEXT_PATH+"api/customer/regiest";
	public static final String URL_POST_GET_VALID_CODE		= CONTEXT_PATH+"api/customer/sendsms";
	public static final String URL_POST_CHECK_CODE			= CONTEXT_PATH+"api/customer/checksms";
	public static final String URL_POST_GET_NEW_VERSION		= CONTEXT_PATH+"api/base/version";
	public static final String URL_POST_UPDATE_INFO			= CONTEXT_PATH+"api/customer/edit";
	public static final String URL_POST_GET_FORGET_VALID_CODE		= CONTEXT_PATH+"api/customer/forgetpassword";	
	/**
	 * This resolves to the same "api/customer/checksms" endpoint as URL_POST_CHECK_CODE, so
	 * password-reset checks and ordinary code checks reach one server route.
	 */
	public static final String URL_RESET_PASSWORD_CHECK_CODE			= CONTEXT_PATH+"api/customer/checksms";
	public static final String URL_POST_UPDATE_PASSWORD_URL		= CONTEXT_PATH+"api/customer/updatepassword";	
	public static final String URL_POST_DETECT_WATER_VALUE		= CONTEXT_PATH+"api/customer/savedetection";	
	public static final String URL_POST_SAVE_FEEDBACK		= CONTEXT_PATH+"api/customer/savefeedback";	
	/**
	 * The page type values are not in screen order: help is "1", about is "2" and introduce is
	 * "3".
	 */
	public static final String URL_POST_SETTING_HELP_VALUE		= "1";	
	public static final String URL_POST_SETTING_INTRODUCE_VALUE		= "3";	
	public static final String URL_POST_SETTING_ABOUT_VALUE		= "2";	
	/**
	 * The three settings URLs are identical strings ending in "&type=", so the page is chosen only
	 * by the value appended. For example, URL_POST_SETTING_ABOUT_INFO +
	 * URL_POST_SETTING_ABOUT_VALUE ends in "publiccommon?companyId=18&type=2".
	 */
	public static final String URL_POST_SETTING_HELP_INFO		= CONTEXT_PATH+"public/publiccommon?companyId="+COMPANY_ID+"&type=";	
	public static final String URL_POST_SETTING_INTRODUCE_INFO		= CONTEXT_PATH+"public/publiccommon?companyId="+COMPANY_ID	+"&type=";						
	public static final String URL_POST_SETTING_ABOUT_INFO		= CONTEXT_PATH+"public/publiccommon?companyId="+COMPANY_ID	+"&type=";						
	public static final String URL_GET_VONDER		= CONTEXT_PATH+"api/agent/getbymobile";						
	public static final String URL_CONTENT_LIST_URL		= CONTEXT_PATH+"api/customerservice/info";	
	
	/**
	 * Reply JSON is read by these key names, and the value under "code" is compared as a string:
	 * "0" means success and "1" means error.
	 */
	public final static String RESULT_JSON_HEADER_CODE		= "code";
	public final static String RESULT_JSON_HEADER_CODE_ERROR		= "1";
	public final static String RESULT_JSON_HEADER_CODE_SUCCESS		= "0";
	public final static String RESULT_JSON_HEADER		= "header";
	public final static String RESULT_JSON_BODY				= "body";

	public final static String SMS_MOBILE_NUMBER			= "mobile";
	public final static String SMS_IDENTIFY_CODE			= "identifyingCode";
	public final static String SMS_ACCOUNT_ID			= "accountId";
	public final static String SMS_ID			= "id";

	public static final String URL_TIMESTAMP					= "checkKey";
	public static final String URL_KEY						= "key";

	
	/**
	 * Left and right arrows are told apart by the ints 0 and 1.
	 */
	public static final int BODY_PART_ARROW_LEFT=0;
	public static final int BODY_PART_ARROW_RIGHT=1;
	public static final String BODY_PART_TYPE="body_part_type";
	public static final String BODY_PART_COMPARE_LABEL="body_part_compare_label";
	public static final String BODY_PART_COMPARE_VALUE="body_part_compare_value";
	public static final String BODY_PART_COMPARE_PROCESS="body_part_compare_process";
	public static final String BODY_PART_WATER_VALUE="body_part_water_value";
	public static final String BODY_PART_CONDITION_VALUE="body_part_condition_value";
	/**
	 * BODY_PART_MIN and BODY_PART_MAX span 20 to 60. Each part's normal range below lies inside
	 * that span: face 34–40, eye 36–44, hand 30–38 and neck 35–44.
	 */
	public static final float BODY_PART_MAX=60;
	public static final float BODY_PART_MIN=20;
	/**
	 * These bounds, 21 and 22, are the same numbers as NURSER_TYPE_PRE and NURSER_TYPE_POST
	 * further down.
	 */
	public static final int NURSER_TYPE_PRE_MORMAL_MAX=22;
	public static final int NURSER_TYPE_PRE_MORMAL_MIN=21;
	public static final float BODY_PART_FACE_MORMAL_MAX=40;
	public static final float BODY_PART_FACE_MORMAL_MIN=34;
	public static final float BODY_PART_EYE_MORMAL_MAX=44;
	public static final float BODY_PART_EYE_MORMAL_MIN=36;
	public static final float BODY_PART_HAND_MORMAL_MAX=38;
	public static final float BODY_PART_HAND_MORMAL_MIN=30;
	public static final float BODY_PART_NECK_MORMAL_MAX=44;
	public static final float BODY_PART_NECK_MORMAL_MIN=35;
	/**
	 * The type codes share one numeric space without repeats. Body parts use 17 to 20, care stages
	 * 21 and 22, water detection 23, and the day, week and month ranges 24, 25 and 32. Because no
	 * value repeats, a single int can say which of these is meant.
	 */
	public static final int NURSER_TYPE_PRE=21;
	public static final int NURSER_TYPE_POST=22;
	public static final int BODY_PART_FACE=17;
	public static final int BODY_PART_EYE=18;
	public static final int BODY_PART_HAND=19;
	public static final int BODY_PART_NECK=20;
	public static final int DETECT_TYPE_WATER=23;
	public static final int BODY_PART_CURRENT_DAY=24;
	public static final int BODY_PART_CURRENT_WEEK=25;
	public static final int BODY_PART_CURRENT_MONTH=32;
	public static final String LOGIN_FROM_FLAG="login_from_flag";
	public static final String DEVICE_TYPE="1";// 1为Android
	public static final String USER_INFO_ICON_URL="userInfoIcon";
	public static final String USER_INFO_NICKNAME="userInfoNickName";
	public static final String USER_INFO_OPEN="OpenUserInfo";
	/**
	 * Skin types are string codes from "0" (neutral) to "5" (unknown), not ints, so they must be
	 * compared as strings.
	 */
	public static final String USER_SKIN_TYPE_DRY="1";
	public static final String USER_SKIN_TYPE_OILY="2";
	public static final String USER_SKIN_TYPE_HYBRID="3";
	public static final String USER_SKIN_TYPE_NEUTRAL="0";
	public static final String USER_SKIN_TYPE_SENSITIVE="4";
	public static final String USER_SKIN_TYPE_UNKNOW="5";
	public static final String ADVERTISE_ITEM_ID="advertise_item_id";
	public static final String ADVERTISE_ITEM_TIP="advertise_item_tip";
	public static final String ADVERTISE_ITEM_DESC="advertise_item_desc";
	public static final String ADVERTISE_ITEM_IMAGE="advertise_item_image";
	public static final String ADVERTISE_ITEM_CONTENT="advertise_item_content";
	public static final String VONDER_INFO_NAME="vonder_name";
	public static final String VONDER_INFO_MOBILE_NO="vonder_mobile";
	public static final String CONTENT_ITEM_ID="content_item_id";
	public static final String CONTENT_ITEM_TITLE="content_item_title";
	public static final String CONTENT_ITEM_TYPE="content_item_type";
	public static final String CONTENT_ITEM_MODULE_TYPE="content_item_module_type";
	public static final String CONTENT_ITEM_IMAGE="content_item_image";
	public static final String CONTENT_ITEM_PAGE_COUNT="pageCount";
	public static final String CONTENT_ITEM_PRAISE_NUM="content_item_praise_num";
	public static final String CONTENT_ITEM_VIEW_NUM="content_item_view_num";
	public static final String MSG_BODY_PART="msg4bodyPart";
	public static final String MSG_TIME_TYPE="msg4timeType";
	public static final String WEB_SOCKET_CUSTOMER_MESSAGE="message";
	
	//request code and	result code

		//请求码
		public static final int SPEC_LOGIN_REQUEST_CODE	= 16;
		/**
		 * The login and detect request codes share the value 16, so this code alone does not tell
		 * which of the two requests a result answers.
		 */
		public static final int SPEC_DETECT_REQUEST_CODE	= 16;
		public static final int SPEC_SETTING_MINE_REQUEST_CODE	= 49;
		//结果码
		public static final int SPEC_LOGIN_RESULT_CODE	= 17;
		/**
		 * The login and detect result codes likewise share the value 17, so results from the two
		 * cannot be told apart by this code alone.
		 */
		public static final int SPEC_DETECT_RESULT_CODE	= 17;
		
		// URL
		public static final String URL_CONTENT_DETAIL_URL		= CONTEXT_PATH + "public/getContentDetail?id=";
}

/*
 * Holds the server endpoint strings used for requests and turns the server's JSON replies into
 * ResponseInfo and UserInfo objects. Replies wrap their payload in a jsonDataBean object holding a
 * code and a result, and a code of "1" marks success, as tested by isGetNetDataSuccess. Both
 * parsers start from an empty object and fill it as far as the JSON allows.
 */
package com.http.util;

import com.common.util.StringUtils;
import com.object.ResponseInfo;
import com.object.UserInfo;

import org.json.JSONObject;

public class HttpAnalyze {
	public static final String ScanningUrl = "scanning";
	public static final String ZFBUrl = "zfb";
	public static final String ShareUrl = "share";
	public static final String PayUrl = "pay";
	/**
	 * 支付结果页面
	 */
	public static final String PaySuccessUrl = "http://www.paysite.example/app/paySuccess.jsp";
	public static final String PayFailUrl = "http://www.paysite.example/app/payFail.jsp";
	
	/**
	 * urlBuild
	 */
	public static final String MainUrl = System.getProperty("siweicampus.server", "http://203.0.113.12:8080/");
	public static final String SendMessage = MainUrl + "json/sendMessage.action";
	public static final String AppLogin = MainUrl + "json/appLogin.action";
	public static final String AddUsercfg = MainUrl + "json/addUsercfg.action";
	public static final String RegistUrl = MainUrl + "app/regist.action";
	public static final String RetriPasswordUrl = MainUrl + "reception/retriPassword.jsp";
	/**
	 * Ends in the user id parameter name, so callers append the id: MessageUrl + 42 ends in
	 * usercfg.userid=42. FriendUrl and UserUrl follow the same pattern.
	 */
	public static final String MessageUrl = MainUrl + "app/myMessage.action?usercfg.userid=";
	public static final String HomeUrl = MainUrl + "app/noticeIndex.action";
	/**
	 * Unlike the constants around it, BackUrl through TimeOutUrl carry no MainUrl prefix.
	 */
	public static final String BackUrl = "app/back.action";
	public static final String CancelUrl = "cancel";//取消
	public static final String ExitUrl = "exit";//退出
	public static final String TimeOutUrl = "timeOut.jsp";
	public static final String FriendUrl = MainUrl + "app/friend.action?usercfg.userid=";
	public static final String UserInfo = MainUrl + "app/userInfo.action";
	public static final String GetScanningDataUrl = MainUrl + "app/getScanningData.action";
	public static final String UserUrl = MainUrl + "app/me.action?usercfg.userid=";
	/**
	 * 判断网络返回数据是否成功
	 * @param data
	 * @return
	 * 1 成功
	 */
	public static boolean isGetNetDataSuccess(String data) {
		boolean isSuccess = false;
		// Only the exact code "1" counts as success, so "01" or " 1" gives false.
		if (StringUtils.isEquals(data,"1")) {
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * @param data
	 * 解析通用响应信息
	 */
	public static ResponseInfo ResponseInfoAnalyze(String data) {
		ResponseInfo responseInfo = new ResponseInfo();
		// A blank reply skips parsing and yields a ResponseInfo with nothing set.
		if (!StringUtils.isBlank(data)) {
			try {
				// org.json getters throw on a missing or mistyped key, and the catch below ignores
				// it, so the caller gets whatever fields were set before the throw.
				JSONObject backObject = new JSONObject(data);
				JSONObject jsonDataBean = backObject.getJSONObject("jsonDataBean");
				if (jsonDataBean != null) {
					responseInfo.setCode(jsonDataBean.getString("code"));
					responseInfo.setResult(jsonDataBean.getString("result"));
				}
			} catch (Exception e) {

			}
		}
		return responseInfo;
	}
	/**
	 * @param data
	 *      登录成功的用户信息
	 */
	public static UserInfo AppLoginAnalyze(String data) {
		UserInfo userInfo = new UserInfo();
		// A blank reply returns an empty UserInfo, not null.
		if (!StringUtils.isBlank(data)) {
			try {
				JSONObject backObject = new JSONObject(data);
				JSONObject jsonDataBean = backObject.getJSONObject("jsonDataBean");
				if (jsonDataBean != null) {
					// The code is stored whatever its value; on success result is read as a user
					// object, otherwise as a plain message string.
					String code = jsonDataBean.getString("code");
					userInfo.setCode(code);
					if (isGetNetDataSuccess(code)) {
						JSONObject result = jsonDataBean.getJSONObject("result");
						if (result != null) {
							userInfo.setAddr(result.getString("addr"));
							userInfo.setCrttime(result.getString("crttime"));
							userInfo.setDeleted(result.getInt("deleted"));
							userInfo.setEmail(result.getString("email"));
							userInfo.setLoginDate(result.getString("loginDate"));
							userInfo.setLoginip(result.getString("loginip"));
							userInfo.setPassword(result.getString("password"));// 密码
							userInfo.setPuid(result.getString("puid"));
							userInfo.setRealname(result.getString("realname"));//真实姓名
							userInfo.setScore(result.getString("score"));
							userInfo.setStatus(result.getInt("status"));
							userInfo.setTel(result.getString("tel"));
							userInfo.setUptotime(result.getString("uptotime"));
							userInfo.setUserType(result.getString("userType"));
							userInfo.setUserid(result.getInt("userid"));//Id
							userInfo.setUsername(result.getString("username"));//登录名
						}
					} else {
						userInfo.setResult(jsonDataBean.getString("result"));
					}
				}
			} catch (Exception e) {
				// Unlike ResponseInfoAnalyze, any parse error here discards the partly filled
				// object, so callers must check for null as well as the code.
				return null;
			}
		}
		return userInfo;
	}
}

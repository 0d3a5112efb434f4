/*
 * Registers a user in two steps that share state. Requesting a code posts the phone number and
 * starts a 60-second countdown on the code button. On a success reply it stores the returned code
 * and that phone in netCode and netPhone. Registering goes ahead only when the typed code equals
 * netCode and the phone field still equals netPhone, so changing the number after the request
 * blocks it. On a success reply the returned user becomes StaticVal.loginUser and is saved, and
 * the activity finishes with result 8001.
 */
package com.obrinia.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obrinia.main.StaticVal;
import com.obrinia.siweicampus.R;
import com.http.util.HttpAnalyze;
import com.http.util.HttpPar;
import com.http.util.HttpUtil;
import com.http.util.IHttpResult;
import com.object.ResponseInfo;
import com.object.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class UserRegisterActivity extends Activity implements View.OnClickListener{
    private Context context;
    private Button backButton,rightButton,codeBtn,reqBtn;
    private TextView titleView;
    private EditText userNameEt,remEt,codeEt,phoneEt,pwdEt;
    /**
     * The timer runs 60000 ms in total and ticks about once a second. It is created at field
     * initialisation, but its callbacks touch codeBtn only after start(), which comes after
     * initView.
     */
    private TimeCount tiCount=new TimeCount(1000*60, 1000);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register_activity);
		context=this;
		initView();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops any pending ticks or finish from updating codeBtn after the activity is
		// destroyed.
		tiCount.cancel();
	}
	private void initView(){
		backButton=(Button) findViewById(R.id.top_view_back);
		rightButton=(Button) findViewById(R.id.top_view_right);
		titleView=(TextView) findViewById(R.id.top_view_text);
		backButton.setOnClickListener(this);
		rightButton.setVisibility(View.GONE);
		titleView.setText("注册");
		userNameEt=(EditText) findViewById(R.id.user_register_activity_userName);
		remEt=(EditText) findViewById(R.id.user_register_activity_rem);
		codeEt=(EditText) findViewById(R.id.user_register_activity_code);
		phoneEt=(EditText) findViewById(R.id.user_register_activity_phone);
		pwdEt=(EditText) findViewById(R.id.user_register_activity_pwd);
		codeBtn=(Button) findViewById(R.id.user_register_activity_codeBtn);
		reqBtn=(Button) findViewById(R.id.user_register_activity_reqBtn);
		codeBtn.setOnClickListener(this);
		reqBtn.setOnClickListener(this);
	}
	
    /**
     * Both values stay empty until a code request succeeds. Because registerHandle rejects an
     * empty code, the initial "" can never pass its check.
     */
    private String netCode="";
    private String netPhone="";
	private void getCode(){
		final String phone=phoneEt.getEditableText().toString().trim();
		if(phone.length()==0){
			Toast.makeText(context, "手机号码不能为空...", Toast.LENGTH_SHORT).show();
			return ;
		}
		// Only the length is checked, so any 11 characters pass.
		if(phone.length()!=11){
			Toast.makeText(context, "手机号码格式不正确...", Toast.LENGTH_SHORT).show();
			return ;
		}
		// The countdown starts before the request is sent, so the button stays locked even if the
		// request then fails.
		tiCount.start();
		List<HttpPar> pars=new ArrayList<HttpPar>();
		pars.add(new HttpPar("tel", phone));
		HttpUtil.post(context, HttpAnalyze.SendMessage, pars, new IHttpResult(){
			@Override
			public void onSuccess(String result) {
				ResponseInfo temp=HttpAnalyze.ResponseInfoAnalyze(result);
				// A non-success code leaves any earlier netCode and netPhone in place and shows no
				// message.
				if(HttpAnalyze.isGetNetDataSuccess(temp.getCode())){
					netCode=temp.getResult();
					// Stores the phone captured when the request was made, not whatever the field
					// holds later.
					netPhone=phone;
				}
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(context, "验证码获取失败,请检查网络连接情况...", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onFinished() {
			}
			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}
		});
	}
	/**
	 * Drives the code button's locked state. Every tick disables the button and shows the seconds
	 * left, and the finish restores its look, label and clickability.
	 */
	class TimeCount extends CountDownTimer{
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {//计时完毕时触发
			codeBtn.setBackgroundResource(R.drawable.view_item_button_bg);
			codeBtn.setText("发送验证码");
			codeBtn.setClickable(true);
		}
		@Override
		public void onTick(long millisUntilFinished){
			//计时过程显示
			codeBtn.setClickable(false);
			codeBtn.setBackgroundResource(R.drawable.view_item_button_bg_no_select);
			// Integer division shows whole seconds, so 42500 ms left displays as "42s".
			codeBtn.setText(millisUntilFinished/1000+"s");
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view_back:
			finish();
			break;
		case R.id.user_register_activity_codeBtn:
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// Hides the soft keyboard before the code request is made.
			im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			getCode();
			break;
		case R.id.user_register_activity_reqBtn:
			registerHandle();
			break;
		}
	}
	private void registerHandle(){
		String name=userNameEt.getText().toString().trim();
		String pwd=pwdEt.getText().toString().trim();
		String phone=phoneEt.getText().toString().trim();
		String rem=remEt.getText().toString().trim();
		String code=codeEt.getText().toString().trim();
		// The typed code and the current phone must both match the last successful code request.
		if(code.length()==0||!code.equals(netCode)||!phone.equals(netPhone)){
			Toast.makeText(context, "验证码不正确...", Toast.LENGTH_SHORT).show();
			return ;
		}
		List<HttpPar> pars=new ArrayList<HttpPar>();
		pars.add(new HttpPar("usercfg.username", name));
		pars.add(new HttpPar("usercfg.password", pwd));
		pars.add(new HttpPar("usercfg.tel", phone));
		HttpUtil.post(context, "正在注册请稍后...", HttpAnalyze.AddUsercfg, pars, new IHttpResult(){
			@Override
			public void onSuccess(String result) {
				// The reply is parsed with the same parser as login, so a successful registration
				// yields a UserInfo that signs the user in directly.
				UserInfo temp=HttpAnalyze.AppLoginAnalyze(result);
				if(temp!=null){
					if(HttpAnalyze.isGetNetDataSuccess(temp.getCode())){
						StaticVal.loginUser=temp;
						StaticVal.userDataSave(context, StaticVal.loginUser);
						Toast.makeText(context, "注册成功...", Toast.LENGTH_SHORT).show();
						// 8001 is the result code UserLoginActivity checks, together with request
						// 1001, to refill its fields from StaticVal.loginUser.
						setResult(8001);
						finish();
					}else{
						// Falls back to a fixed message when the server sends no result text.
						Toast.makeText(context, temp.getResult()==null?"注册失败,未知原因":temp.getResult(), Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(context, "注册失败,请检查网络连接情况...", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(context, "注册失败,请检查网络连接情况...", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onFinished() {
			}
			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}
		});
	}
}

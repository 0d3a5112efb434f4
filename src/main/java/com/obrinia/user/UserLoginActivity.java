/*
 * Logs a user in with a phone number and password and keeps the signed-in user in the shared
 * StaticVal.loginUser. The form is prefilled from that shared user. The forgotten-password and
 * register buttons open HomeMallActivity on a web page with request code 1001, and a return with
 * result 8001 refills the form from StaticVal.loginUser. Logging in posts the trimmed fields. On a
 * success code the returned user replaces the shared one and is saved, the home page opens with
 * the user id, and this screen finishes.
 */
package com.obrinia.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.common.util.StringUtils;
import com.obrinia.main.HomeMallActivity;
import com.obrinia.main.StaticVal;
import com.obrinia.siweicampus.R;
import com.http.util.HttpAnalyze;
import com.http.util.HttpPar;
import com.http.util.HttpUtil;
import com.http.util.IHttpResult;
import com.object.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class UserLoginActivity extends Activity implements View.OnClickListener{
	private Button loginBtn,pwdBtn,reqBtn;
	private EditText phoneEt,pwdEt;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login01_activity);
		context=this;
		initView();
	}
	private void initView(){
		phoneEt=(EditText) findViewById(R.id.user_login_activity_phoneEt);
		pwdEt=(EditText) findViewById(R.id.user_login_activity_pwdEt);
		loginBtn=(Button) findViewById(R.id.user_login_activity_loginBtn);
		pwdBtn=(Button) findViewById(R.id.user_login_activity_pwdBtn);
		reqBtn=(Button) findViewById(R.id.user_login_activity_regBtn);
		loginBtn.setOnClickListener(this);
		pwdBtn.setOnClickListener(this);
		reqBtn.setOnClickListener(this);
		// Prefills both fields from whatever user StaticVal currently holds, so a saved login
		// appears without retyping.
		phoneEt.setText(StringUtils.nullStrToEmpty(StaticVal.loginUser.getUsername()));
		pwdEt.setText(StringUtils.nullStrToEmpty(StaticVal.loginUser.getPassword()));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_login_activity_loginBtn:
			loginHandle();
			break;
		case R.id.user_login_activity_pwdBtn:
			Intent intent=new Intent(context,HomeMallActivity.class);
			// Both web-page buttons use the same request code 1001, so onActivityResult handles a
			// return from either page the same way.
			intent.putExtra("HtmlUrl", HttpAnalyze.RetriPasswordUrl);
			intent.putExtra("Result", true);
			startActivityForResult(intent, 1001);
			break;
		case R.id.user_login_activity_regBtn:
			Intent intent2=new Intent(context,HomeMallActivity.class);
			intent2.putExtra("HtmlUrl", HttpAnalyze.RegistUrl);
			intent2.putExtra("Result", true);
			startActivityForResult(intent2, 1001);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the pair 1001/8001 refreshes the fields. Other results, such as RESULT_CANCELED (0)
		// from a back press, leave the typed text alone.
		if(requestCode==1001&&resultCode==8001){
			phoneEt.setText(StringUtils.nullStrToEmpty(StaticVal.loginUser.getUsername()));
			pwdEt.setText(StringUtils.nullStrToEmpty(StaticVal.loginUser.getPassword()));
		}
	}
	private void loginHandle(){
		String name=phoneEt.getText().toString().trim();
		String pwd=pwdEt.getText().toString().trim();
		// The fields are trimmed first, so input of only spaces counts as empty and no request is
		// sent.
		if(name.length()==0||pwd.length()==0){
			Toast.makeText(context, "账户密码不能为空...", Toast.LENGTH_SHORT).show();
			return ;
		}
		List<HttpPar> pars=new ArrayList<HttpPar>();
		pars.add(new HttpPar("name", name));
		pars.add(new HttpPar("password", pwd));
		HttpUtil.post(context, "正在登陆请稍后...", HttpAnalyze.AppLogin, pars, new IHttpResult(){
			@Override
			public void onSuccess(String result) {
				UserInfo temp=HttpAnalyze.AppLoginAnalyze(result);
				// A null parse result is kept apart from a refusal. Null shows the network
				// message, while a non-success code shows the server's own result text.
				if(temp!=null){
					if(HttpAnalyze.isGetNetDataSuccess(temp.getCode())){
						//登陆成功，保存数据
						StaticVal.loginUser=temp;
						StaticVal.userDataSave(context, StaticVal.loginUser);
						Intent intent=new Intent(context,HomeMallActivity.class);
						// For example, user id 42 gives HomeUrl + "?usercfg.userid=42&type=1". The
						// finish() that follows removes the login screen, so pressing back does
						// not return to it.
						intent.putExtra("HtmlUrl", HttpAnalyze.HomeUrl + "?usercfg.userid="+StaticVal.loginUser.getUserid()+"&type=1");
						startActivity(intent);
						finish();
					}else{
						Toast.makeText(context, temp.getResult(), Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(context, "登陆失败,请检查网络连接情况...", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Only success and error give feedback; onFinished and onCancelled do nothing.
				Toast.makeText(context, "登陆失败,请检查网络连接情况...", Toast.LENGTH_SHORT).show();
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

/*
 * Shows a screen built on a shared top bar: the back button closes the activity, the right-hand
 * button is hidden and the title text is set, and no other input is handled.
 */
package com.obrinia.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrinia.siweicampus.R;

public class RetrieveActivity extends Activity implements View.OnClickListener{
    private Context context;
    private Button backButton,rightButton;
    private TextView titleView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.retrieve_activity);
		initView();
	}
	private void initView(){
		backButton=(Button) findViewById(R.id.top_view_back);
		rightButton=(Button) findViewById(R.id.top_view_right);
		titleView=(TextView) findViewById(R.id.top_view_text);
		backButton.setOnClickListener(this);
		// GONE rather than INVISIBLE, so the hidden button also gives up its space in the bar.
		rightButton.setVisibility(View.GONE);
		titleView.setText("发送密码");
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view_back:
			finish();
			break;
		}
	}

}

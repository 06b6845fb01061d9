/*
 * Test panel with two buttons showing both ways to open panels. One builds an Intent naming
 * TestPanelB1 and goes through HcActivity.startActivity's reflection path; the other hands ready
 * instances of TestPanelB1 and TestPanelB2 directly to startPanels.
 */
package com.tormera.lib.uf.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tormera.lib.R;

public class TestPanelA extends HcActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.view_test_a);
		// Lookups happen after setContentView, so the buttons exist in the panel's view.
		Button btn = (Button) findViewById(R.id.btn_test);
		btn.setOnClickListener(this);
		
		Button btn_1 = (Button) findViewById(R.id.btn_test_1);
		btn_1.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_test) {
			Intent intent = new Intent();
			intent.setClass(this, TestPanelB1.class);
			startActivity(intent);
		}else if (v.getId() == R.id.btn_test_1) {
			startPanels(new TestPanelB1(), new TestPanelB2());
		}
	}

	

}

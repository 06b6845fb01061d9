/*
 * An activity that, when created, only sets its content view to the view_test_b_1 layout.
 */
package com.tormera.lib.uf.test;

import android.os.Bundle;

import com.tormera.lib.R;

public class TestPanelB1 extends HcActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.view_test_b_1);
		
	}

}

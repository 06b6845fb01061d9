/*
 * Right-side default panel for TestConcreteActivity, inflating view_test_b_default on creation.
 */
package com.tormera.lib.uf.test;

import android.os.Bundle;

import com.tormera.lib.R;

public class TestPanelRightDefault extends HcActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.view_test_b_default);
	}
	
}

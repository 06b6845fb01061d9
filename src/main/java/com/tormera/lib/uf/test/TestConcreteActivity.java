/*
 * Host activity for the test panels: it supplies TestPanelRightDefault as the right-side default
 * and builds three tabs. Only the first tab carries a panel (TestPanelA), and setDefaultItem(0)
 * selects that first tab, whose index follows the addItem order.
 */
package com.tormera.lib.uf.test;

import android.view.View;

import com.tormera.lib.R;
import com.tormera.lib.uf.HCBaseActivity;
import com.tormera.lib.uf.HCPanel;
import com.tormera.lib.uf.HCTabItem;

public class TestConcreteActivity extends HCBaseActivity {

	@Override
	public View getTitleView() {
		return null;
	}

	@Override
	public HCPanel getRightDefaultPanel() {
		return new TestPanelRightDefault();
	}

	@Override
	public void initTabItems() {
		
		HCPanel panelA = new TestPanelA();
		HCTabItem tab1 = new HCTabItem(R.drawable.ic_launcher, R.string.app_name, panelA);
		// Tabs are indexed in the order they are added.
		addItem(tab1);
		
		HCTabItem tab2 = new HCTabItem(R.drawable.ic_launcher, R.string.app_name, null);
		addItem(tab2);
		
		HCTabItem tab3 = new HCTabItem(R.drawable.ic_launcher, R.string.app_name, null);
		addItem(tab3);
		
		setDefaultItem(0);
	}
	
}

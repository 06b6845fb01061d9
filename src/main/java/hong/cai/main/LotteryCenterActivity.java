/*
 * Lists the lotteries and, on a tap, opens a pair of panels for the chosen one. initView wraps a
 * code-built ListView in an HCViewWithMask and fills it through LotteryCenterListAdapter. The mask
 * is hidden when text data arrives. The click handler looks up two panel classes in HcApp maps
 * keyed by type followed by playType, creates both reflectively and hands them to startPanels.
 */
package hong.cai.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tormera.lib.uf.HCPanel;
import com.tormera.lib.uf.HCPanelManager;

import hong.cai.app.HcActivity;
import hong.cai.app.HcApp;
import hong.cai.lib.logic.classes.Lottery;
import hong.cai.view.other.HCViewWithMask;

import java.util.ArrayList;

public class LotteryCenterActivity extends HcActivity {
	/**
	 * Fixed id so that onResume can find the list, which is built in code, with findViewById.
	 */
	private static final int ID_LISTVIEW = 1;
	private boolean mInited;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.view_lottery_center);
		initView();
		super.onCreate(savedInstanceState);

	}

	private void initView() {
		final HCViewWithMask mv = new HCViewWithMask(getContext());
		final ListView lv = new ListView(getContext());
		lv.setId(ID_LISTVIEW);
		lv.setCacheColorHint(0);
		lv.setSelector(R.drawable.bg_transparency);
		lv.setFadingEdgeLength(0);
		lv.setHapticFeedbackEnabled(false);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Lottery selectedLottery = (Lottery) lv.getAdapter().getItem(position);				
				HcApp hcApp = (HcApp) getApplicationContext();
				// The key is plain concatenation: type 1 and playType 0 give "10". A tap with no
				// mapped class does nothing.
				Class clazz = (Class) hcApp.getLotteryTypeMap().get(
						"" + selectedLottery.type + selectedLottery.playType);
				if (clazz != null) {
					Intent intent = new Intent();
					intent.putExtra("periodNo", selectedLottery.periodNumber);
					intent.putExtra("endTime",
							selectedLottery.selfEndInitTimeSingle);
					intent.putExtra("key_type", HCPanelManager.TYPE_LEFT);	
					try {
						// Both panels get periodNo, endTime and key_type, and the right panel also
						// gets haveData false. Any exception from instantiation or from the
						// bet-class lookup is caught and only printed.
						HCPanel panelLeft = (HcActivity) clazz.newInstance();
						panelLeft.setData(intent.getExtras());
						Class clsRight = (Class) hcApp.getBetTypeMap().get(
								"" + selectedLottery.type + selectedLottery.playType);
						HCPanel panelRight = (HcActivity)clsRight.newInstance();
						intent.putExtra("haveData", false);
						panelRight.setData(intent.getExtras());	
						startPanels(panelLeft,panelRight);
					} catch (Exception e) {
						e.printStackTrace();
					}
	
				}
			}
		});
		final LotteryCenterListAdapter adapter = new LotteryCenterListAdapter(
				getContext()) {
			@Override
			public void onTextDataLoaded(ArrayList<?> result) {
				mv.hideMaskView();
				super.onTextDataLoaded(result);
			}
		};
		lv.setAdapter(adapter);
		adapter.initData();
		lv.setDivider(null);
		mv.setView(lv);
		LinearLayout con = (LinearLayout) findViewById(R.id.ll_con);
		con.addView(mv);
		lv.setSelection(0);

	}

	@Override
	protected void onResume() {
		ListView lv = (ListView) findViewById(ID_LISTVIEW);
		// Focus is requested only outside touch mode, where there is no touch to select the list.
		if (!lv.isInTouchMode()) {
			lv.requestFocus();
		}
		mInited = true;
		super.onResume();
	}

}

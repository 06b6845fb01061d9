/*
 * Starts this tab group with the account screen pushed under the key "hccount".
 */
package hong.cai.main;

import android.content.Intent;
import android.os.Bundle;

public class HCCountGroup extends TabGroupActivity{
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		push("hccount", new Intent(this, HcAccount.class));
	}
}

/*
 * Hosts child activities inside one ActivityGroup window and keeps two parallel stacks, one of ids
 * and one of intents, that move together. onCreate seeds both with the group's own intent under
 * the id "self". push starts a child through LocalActivityManager with CLEAR_TOP and, if a window
 * comes back, records it and shows its decor view. pop discards the top entry and restarts the
 * entry below it so that its view is shown again.
 */
package hong.cai.main;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import java.util.Stack;

public class TabGroupActivity extends ActivityGroup {
	
	/**
	 * stack and idStack are pushed and popped together, so they always have the same size and each
	 * intent pairs with the id at the same depth.
	 */
	private Stack<Intent> stack;

	private Stack<String> idStack;
	
	protected boolean isTabInner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The stacks are null only on the first onCreate of this instance, so the seed entry is
		// added once.
		if (stack == null) {
			stack = new Stack<Intent>();
			idStack = new Stack<String>();
			 
			stack.push(getIntent());
			idStack.push("self");
		}
	}

	public void push(String id, Intent intent) { 
		Log.v("TAB", "Push....:" + id);
		// 以id为标识在本Group中启动子activity
		Window window = getLocalActivityManager().startActivity(id,
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));//CLEAR_TOP清空栈顶部的activity
		// A null window means the child did not start, and neither stack changes.
		if (window != null) {
			// 将Activity标签和Intent压入栈中
			idStack.push(id);
			stack.push(intent);
			// 并显示
			setContentView(window.getDecorView());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void pop() {
		// 栈为空时直接退出Group
		if (stack.size() == 0) {
			finish();
			return;
		}

		LocalActivityManager manager = getLocalActivityManager();

		idStack.pop();// 弹出当前activity所代表的的标签
		stack.pop();// 弹出当前activity所代表的的intent
		if (stack.size() > 0) {
			Intent lastIntent = stack.peek();// 取上一级的intent
			String lastId = idStack.peek();
			// Restarts the previous entry under its original id with its saved intent; for the
			// "self" entry this is the group's own launch intent.
			Window newWindow = manager.startActivity(lastId, lastIntent);

			setContentView(newWindow.getDecorView());
		}
	}

	
	
}

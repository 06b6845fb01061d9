/*
 * Converts dp to pixels, adding 0.5 before truncating; for example, 3 dp at density 1.5 gives 4.5
 * + 0.5, which becomes 5.
 */
package hong.cai.util;

import android.content.Context;

public class DimenTool {

	/**
	 * dp 转为像素
	 */
	public static int dip2px(Context ctx, float dp) {
		float density = ctx.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

}

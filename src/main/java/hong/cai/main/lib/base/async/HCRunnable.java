/*
 * Base class for Runnable tasks tagged with a type constant. Its private no-argument constructor
 * forces subclasses to choose a type.
 */
package hong.cai.main.lib.base.async;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class HCRunnable implements Runnable{
	
	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_HEAVY = 1;
	public static final int TYPE_DOWNLOAD = 2;
	public int type;
	private ArrayList<HashMap<String, String>> mDatas;
	private HCRunnable(){}
	protected HCRunnable(int type){
		this.type = type;
	}
}

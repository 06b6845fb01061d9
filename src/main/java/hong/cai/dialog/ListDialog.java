/*
 * Wraps AlertDialog.Builder so every list dialog gets a title and a cancel button, and offers
 * plain or single-choice item lists.
 */
package hong.cai.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ListDialog extends AlertDialog.Builder
{

	public ListDialog(Context context, String title)
	{
		super(context);
		this.setTitle(title);
		// A null listener means the cancel button only closes the dialog.
		this.setNegativeButton("取消", null);
	}

	public AlertDialog.Builder setItems(String[] content, DialogInterface.OnClickListener lisetner)
	{
		return super.setItems(content, lisetner);
	}
	/**
	 * Shows radio-style items with defaultSelect checked.
	 */
	public AlertDialog.Builder setItems(String[] content, DialogInterface.OnClickListener lisetner, int defaultSelect){
		return super.setSingleChoiceItems(content, defaultSelect, lisetner);
	}
}

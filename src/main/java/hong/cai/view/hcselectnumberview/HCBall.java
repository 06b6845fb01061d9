/*
 * A single round number ball inflated from view_ball and shown in red or blue. It keeps two
 * separate states. The logical selection lives in mIsSelected, which isSelected reports and which
 * picks the selected or normal background. The View's own selected state is a temporary highlight
 * that lighted turns on and every background change turns off again.
 */
package hong.cai.view.hcselectnumberview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import hong.cai.main.R;

public class HCBall extends FrameLayout {
    private static final String TAG = "HCBall";

    private Context mContext ;
    /**
     * Logical selection; isSelected returns this rather than the View selected state.
     */
    private boolean mIsSelected  ;
    private boolean mIsBlue ;
    private View mMagniffiersView ;
    private int mNumber ;

    private int mStrsResId ;

    public HCBall(Context context, int number, boolean isBlue) {
        super(context);
        mContext = context ;
        mNumber = number ;
        mIsBlue = isBlue ;
        initView(context);
    }

    /**
     * Highlight only. mIsSelected is unchanged, so unLighted restores the background that matches
     * it.
     */
    public void lighted() {
        setSelected(true);
    }

    /**
     * Replaces the number text with the string resource; the number itself stays in mNumber.
     */
    public void setStringLabelResIds(int resId) {
        mStrsResId = resId ;
        TextView tv = (TextView) findViewById(R.id.tv_number);
        tv.setText(mContext.getResources().getString(resId));
    }

    public void unLighted() {
        setStatusToDefault();
    }

    /**
     * Flips the logical selection and redraws the matching background.
     */
    public void changeSelectStatus() {
        mIsSelected = !mIsSelected ;
        setStatusToDefault();
    }

    public void select() {
        mIsSelected = true ;
        changeToSelectedStatus();
    }

    public void unSelect() {
        mIsSelected = false ;
        changeToUnSelectedStatus();
    }

    @Override
    public boolean isSelected() {
        return mIsSelected ;
    }

    /**
     * Redraws the background from mIsSelected without changing it.
     */
    private void setStatusToDefault() {
        if(mIsSelected) {
            changeToSelectedStatus();
        } else {
            changeToUnSelectedStatus() ;
        }
    }

    private void changeToSelectedStatus() {
        if (mIsBlue) {
            setBackgroundResource(R.drawable.blue_ball_selected_focus);
        } else {
            setBackgroundResource(R.drawable.red_ball_selected_focus);
        }
        setSelected(false);
    }

    private void changeToUnSelectedStatus() {
        if (mIsBlue) {
            setBackgroundResource(R.drawable.blue_ball_nomal_focus);
        } else {
            setBackgroundResource(R.drawable.red_ball_nomal_focus);
        }
        // Both paths clear the View selected state.
        setSelected(false);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.view_ball,this);
        TextView tv = (TextView) findViewById(R.id.tv_number) ;
        if (mIsBlue) {
            setBackgroundResource(R.drawable.blue_ball_nomal_focus);
            tv.setTextColor(getResources().getColorStateList(R.color.text_ball_blue));
        } else {
            setBackgroundResource(R.drawable.red_ball_nomal_focus);
            tv.setTextColor(getResources().getColorStateList(R.color.text_ball_red));
        }
        if(mStrsResId != 0) {
            tv.setText(mContext.getResources().getString(mStrsResId));
        }
        tv.setText(String.valueOf(mNumber));

    }

}

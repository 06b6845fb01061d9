/*
 * Lays out a grid of HCBall views numbered from mStartNum for mCount balls and tracks which of
 * them are selected. The grid is built only once the view's width is known: onSizeChanged posts
 * initView, which measures one ball, derives the columns, rows and padding, and adds one row per
 * addCell call. A tap on a ball toggles it through onClick. After a long press on the container,
 * dragging highlights the ball under the finger and shows a magnifier popup over it, and release
 * toggles that ball. Each change keeps mSelectedBalls sorted and passes it, with mTagId, to the
 * listener.
 */
package hong.cai.view.hcselectnumberview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import hong.cai.main.R;
import hong.cai.main.lib.base.system.HCApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class HCSelectNumberView extends FrameLayout implements View.OnTouchListener, View.OnLongClickListener,View.OnClickListener {
    private static final String TAG = "HCSelectNumView";

    /**
     * Minimum finger travel, in dp, between ball lookups during a drag; it is converted to pixels
     * in mChekcFlag.
     */
    private static final float DRAG_FLAG = 2.0f ;
    /**
     * The left and right space of balls
     */
    private static final int PADDING_HORIZONTAL = 13 ;
    /**
     * The up and down space of balls
     */
    private static final int PADDING_VERTIACAL = 14 ;

    private static final int MAGNIFFIERS_HEIGHT = 120 ;
    private static final int MAGNIFFIERS_WIDTH = 70 ;

    private boolean mIsInited ;
    private LinearLayout mBallCon ;

    /**
     * Each instance owns its popup; each configView replaces it with a new one.
     */
    private PopupWindow mPopView ;
    private View mMagniffiersView ;
    private static boolean mMagiffierViewAttached ;
    private LinearLayout mMagCon ;
    private int mPaddingHorizontal ;
    /**
     * Half of each spacing, in pixels. Every ball gets a half on each side, so neighbouring balls
     * end up a full spacing apart.
     */
    private int mHalfSpacingHorizontal ;
    private int mHalfSpacingVertical ;
    private int mBallWidth ;
    private int mBallHeight ;

    /**
     * Number of the ball last highlighted during a gesture, or -1 when there is none.
     */
    private int mLastTouchedBall = -1 ;
    private int mColumnCount ;
    private int mRowCount ;
    private int mStartNum ;
    private int mCount ;

    private int mTagId ;
    private Context mContext ;

    /**
     * True for the blue ball container, false for the red one
     */
    private boolean mIsBlue ;

    private AbsoluteLayout mMagniffierCon ;

    private static final int RED_LEVEL = 1;
    private static final int BLUE_LEVEL = 0;
    private OnSelectedBallsChangedListener mSelectedListener ;
    /**
     * String resource ids indexed by ball number, not by position, so the array needs an entry for
     * every number up to mStartNum + mCount - 1.
     */
    private int[] mStrResId ;

    /**
     * Numbers of the selected balls; the list is sorted each time the listener is notified.
     */
    private ArrayList<Integer> mSelectedBalls ;

    /**
     * Set by onLongClick. Until it is set, moves are ignored, so the drag highlight starts only
     * after a long press.
     */
    private boolean mIsLongTouched ;
    /**
     * Pixel form of DRAG_FLAG. At density 3 it is 6, so a move must exceed 6 px of x plus y travel
     * before the ball under the finger is looked up again.
     */
    private int mChekcFlag ;
    private float mLastTouchDownX ;
    private float mLastTouchDownY ;
    private LinearLayout.LayoutParams mBallParams ;
    private static final float POP_VIEW_WIDTH = 70;
    private static final float POP_VIEW_HEIGHT = 100 ;
    /**
     * First ball of the first row, kept so that resetFocus can give it focus.
     */
    private HCBall firstBallView;

    public HCSelectNumberView(Context context, int startNum, int count, boolean isBlue) {
        super(context);
        mContext = context ;
        mStartNum = startNum ;
        mCount = count ;
        mIsBlue = isBlue ;
        configView(context);
    }

    /**
     * This constructor builds nothing. configView(int, int, boolean) has to be called before
     * touches, reset or selection, because it creates the selection list and the popup.
     */
    public HCSelectNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context ;
    }

    public void setStringLabelResIds(int[] strs) {
        mStrResId = strs ;
    }

    public void configView(int startNum, int count, boolean isBlue) {
        mStartNum = startNum ;
        mCount = count ;
        mIsBlue = isBlue ;
        configView(mContext);
    }

    public void setTagId(int tagId) {
        mTagId = tagId ;
    }

    public int getTagId() {
        return mTagId ;
    }

    public void setOnBallSelectedChangeListener(OnSelectedBallsChangedListener selectedListener) {
        mSelectedListener = selectedListener ;
    }

    /**
     * Unselects each ball found by its tag, which is its number boxed as an Integer, then clears
     * the list and notifies the listener.
     */
    public void reset() {
        for(Integer num : mSelectedBalls) {
            HCBall tmpBall = (HCBall) findViewWithTag(num);
            tmpBall.unSelect();
        }
        mSelectedBalls.clear();
        notisfySelectChange();
    }

    /**
     * count must not exceed mCount. A repeated number undoes its step with i--, so the loop ends
     * only after count distinct numbers. Example: with mStartNum 1 and mCount 33, rand.nextInt(33)
     * + 1 yields 1 to 33.
     */
    public void selectRandNumbers(int count) {
        reset();
        Random rand = new Random() ;
        for(int i = 0; i <count; i++) {
            int tmpBallNum = rand.nextInt(mCount)+mStartNum ;
            Log.v(TAG, "The num rank:" + tmpBallNum);
            HCBall tmpBall = (HCBall) findViewWithTag(tmpBallNum);
            tmpBall.select();
            if (mSelectedBalls.contains(tmpBallNum)) {
                i-- ;
            } else {
                mSelectedBalls.add(tmpBallNum);
            }
        }
        notisfySelectChange();
    }



    /**
     * Creates the selection list, the vertical container and the popup; initView adds the balls
     * later, once the width is known. Spacings are scaled by the screen density: at density 3, 13
     * and 14 become 39 and 42 px, halved to 19 and 21.
     */
    private void configView(Context context) {
        mSelectedBalls = new ArrayList<>() ;
        mChekcFlag = (int)(DRAG_FLAG* HCApplication.getInstance().getDensity());
        LinearLayout.LayoutParams mSelfParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;
        setLayoutParams(mSelfParams);

        mBallCon = new LinearLayout(context) ;
        mBallCon.setOrientation(LinearLayout.VERTICAL);
        mBallCon.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

        mHalfSpacingHorizontal = (int)(PADDING_HORIZONTAL* HCApplication.getInstance().getDensity())/2 ;
        mHalfSpacingVertical = (int) (PADDING_VERTIACAL* HCApplication.getInstance().getDensity())/2 ;

        // One params object is shared by every ball, giving each a half spacing on its left and
        // right.
        mBallParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) ;
        mBallParams.setMargins(mHalfSpacingHorizontal,0,mHalfSpacingHorizontal,0);
        // The container's touch listener and long click listener together drive the
        // drag-and-magnify selection.
        mBallCon.setOnTouchListener(this);
        addView(mBallCon);
        mBallCon.setOnLongClickListener(this);
        addMagniffiersView();

    }

    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        // Only width changes rebuild the grid. Posting the rebuild runs it after the current size
        // change instead of adding views during it.
        if(w != oldw) {
            Log.v(TAG, "OnWidthChange:w:" + w + ";h:" + h + ";oldw:" + oldw + ";oldh:" + oldh);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    initView(w, h);
                }
            });
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Sizes the grid from a throwaway ball measured with no constraints. Example: width 1080, half
     * spacing 19 and ball width 120 give (1080 - 38) / 158 = 6 columns; 33 balls need ceil(33 / 6)
     * = 6 rows; the side padding is (1080 - 720 - 190) / 2 - 19 = 66 px.
     */
    private void initView(int w, int h) {
        HCBall ball = new HCBall(mContext,0,mIsBlue) ;
        ball.measure(0,0);
        mBallWidth = ball.getMeasuredWidth() ;
        mBallHeight = ball.getMeasuredHeight();
        Log.v(TAG, "THe Ball width:" + mBallWidth);
        mColumnCount = (w - mHalfSpacingHorizontal *2)/(mBallWidth+ mHalfSpacingHorizontal*2) ;
        mRowCount = (int)Math.ceil(mCount * 1.0/mColumnCount) ;
        Log.v(TAG, "the rows count:" + mColumnCount + ";and the lines count:" + mRowCount);

        mPaddingHorizontal = (w-(mColumnCount *mBallWidth) -(mColumnCount -1)*mHalfSpacingHorizontal*2)/2-mHalfSpacingHorizontal ;

        mBallCon.setPadding(mPaddingHorizontal, mHalfSpacingVertical, mPaddingHorizontal, mHalfSpacingVertical);
        // The old balls are removed, so the rebuild creates new HCBall instances, which start
        // unselected.
        mBallCon.removeAllViews();


        for (int i = 0; i < mRowCount; i++) {

            addCell(i);
        }
        // Reapplies the remembered selection to the new balls.
        for (Integer num : mSelectedBalls) {
            HCBall selectedBall = (HCBall) findViewWithTag(num);
            if (selectedBall != null) {
                selectedBall.select();
            }
        }

    }
    /**
     * Adds one row. Every row holds mColumnCount balls except a shorter last row: with 33 balls in
     * 6 columns, row 5 gets 33 % 6 = 3 balls, numbered mStartNum + 30 to mStartNum + 32.
     */
    public void addCell(int lineIndex) {
        LinearLayout cell = new LinearLayout(mContext) ;
        cell.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        cell.setOrientation(LinearLayout.HORIZONTAL);
        cell.setPadding(0,mHalfSpacingVertical,0,mHalfSpacingVertical);


        int mEndIndex ;
        if (lineIndex == (mRowCount -1) && mCount % mColumnCount != 0) {
            mEndIndex =  mCount % mColumnCount ;
        } else {
            mEndIndex = mColumnCount ;
        }

        for (int j = 0; j < mEndIndex; j++) {
            int num = mStartNum + mColumnCount * lineIndex + j ;
            HCBall tmpBall = new HCBall(mContext, num, mIsBlue);

            if(lineIndex == 0 && j == 0) {
                firstBallView = tmpBall ;
            }
            if (mStrResId != null) {
                tmpBall.setStringLabelResIds(mStrResId[num]);
            }
            // The tag is the ball number, and every findViewWithTag lookup in this class relies on
            // it.
            tmpBall.setTag(num);
            tmpBall.setLayoutParams(mBallParams);
            tmpBall.setFocusable(true);
            tmpBall.setOnClickListener(this);
            cell.addView(tmpBall);


        }

        mBallCon.addView(cell);
    }

    /**
     * Returns false on every path, so the container's own touch handling still runs, including the
     * long press detection that calls onLongClick.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.v(TAG, "onTouch");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsLongTouched = false ;
                // Kept as the anchor for the drag threshold and as the point that onLongClick
                // looks up.
                mLastTouchDownX = event.getX();
                mLastTouchDownY = event.getY() ;

                break ;
            // On release, finds the ball under the finger without showing the magnifier, then
            // toggles that ball and updates the list.
            case MotionEvent.ACTION_UP:
                mPopView.dismiss();
                changeSelectedBall((int)event.getX(),(int)event.getY(),false) ;
                HCBall lastBall = (HCBall) findViewWithTag(mLastTouchedBall);
                if (lastBall != null) {

                    lastBall.changeSelectStatus();
                    if (lastBall.isSelected()) {
                        mSelectedBalls.add(mLastTouchedBall);
                    } else {
                        // Boxing selects remove(Object), so the number is removed by value and not
                        // used as a list index.
                        mSelectedBalls.remove(new Integer(mLastTouchedBall));
                    }

                    Log.v(TAG, "selected balls:" + mSelectedBalls);
                    if (mSelectedListener != null) {
                        notisfySelectChange();
                    }
                }

                mLastTouchedBall = -1 ;
                break ;
            case MotionEvent.ACTION_MOVE:

                float x = (int) event.getX();
                float y = (int) event.getY();

                if (!mIsLongTouched) {
                    return false ;
                }
                // Movement is measured as x plus y distance from the last checked point, so small
                // jitter does not trigger a new lookup.
                if(Math.abs(x - mLastTouchDownX) + Math.abs(y - mLastTouchDownY) > mChekcFlag){
                    changeSelectedBall((int)event.getX(),(int)event.getY(),true);
                    mLastTouchDownX = x ;
                    mLastTouchDownY = y ;
                }

                break ;
            // On cancel, hides the popup and restores the highlighted ball's background without
            // toggling anything.
            case MotionEvent.ACTION_CANCEL:
                HCBall lastBall1 = (HCBall) findViewWithTag(mLastTouchedBall);
                mPopView.dismiss();
                if(lastBall1!= null) {
                    lastBall1.unLighted();
                }
                mLastTouchedBall = -1 ;
                break ;
        }
        return false;
    }

    /**
     * Sorts the list in place, then hands the listener an array copy of it.
     */
    private  void notisfySelectChange() {

        Collections.sort(mSelectedBalls);
        if (mSelectedListener != null) {
            mSelectedListener.onSelectedBallsChanged(mTagId, mSelectedBalls.toArray(new Integer[mSelectedBalls.size()]));
        }
    }

    /**
     * Maps a point in container coordinates to a ball number by integer division over cell sizes.
     * Example: with padding 66, half spacings 19 and 21 and a 120 by 120 ball, point (300, 200)
     * gives column (300 - 66) / 158 = 1 and row (200 - 21) / 162 = 1. In a 6-column grid that is
     * ball mStartNum + 7.
     */
    private void changeSelectedBall(int touchX,int touchY, boolean showMagniffers) {
        int touchedRow = (touchY-mHalfSpacingVertical)/(mBallHeight+ mHalfSpacingVertical*2) ;
        int touchedColumn = (touchX-mPaddingHorizontal) /(mBallWidth+ mHalfSpacingHorizontal*2) ;
        int touchedBall = mStartNum + mColumnCount * touchedRow + touchedColumn ;
        Log.v(TAG, "ball num:" + touchedBall + ";last ball:" + mLastTouchedBall);
        // Acts only on a new ball inside the grid. The column check rejects the right padding, and
        // the range check rejects numbers before mStartNum, the empty end of the last row and
        // anything below it.
        if (mLastTouchedBall != touchedBall && touchedColumn < mColumnCount && touchedBall < mCount+mStartNum && touchedBall >= mStartNum) {
            HCBall ball = (HCBall) findViewWithTag(touchedBall);
            ball.lighted();

            HCBall lastBall = (HCBall) findViewWithTag(mLastTouchedBall);
            if (lastBall != null) {
                lastBall.unLighted();
            }

            if (showMagniffers) {
                Log.v(TAG, "X:" + (ball.getWidth() - mPopView.getWidth()) / 2 + ";and Y:" + -mPopView.getHeight());
                // Sets the magnifier background's drawable level to BLUE_LEVEL or RED_LEVEL to
                // match the grid colour.
                if (mIsBlue) {
                    mPopView.getContentView().findViewById(R.id.ll_magnifier).getBackground().setLevel(BLUE_LEVEL);
                } else {
                    mPopView.getContentView().findViewById(R.id.ll_magnifier).getBackground().setLevel(RED_LEVEL);
                }
                if (mStrResId != null) {
                    ((TextView) mMagniffiersView.findViewById(R.id.tv_num_show)).setText(mStrResId[touchedBall]);
                } else {
                    ((TextView) mMagniffiersView.findViewById(R.id.tv_num_show)).setText(String.valueOf(touchedBall));
                }
                // The popup is anchored to the ball, centred horizontally and raised by its own
                // height from the drop-down position, which puts its bottom level with the ball's
                // bottom. A popup that is already showing is moved instead of reopened.
                if (mPopView.isShowing()) {
                    mPopView.update(ball, (ball.getWidth() - mPopView.getWidth()) / 2, -mPopView.getHeight(), mPopView.getWidth(), mPopView.getHeight());
                } else {
                    mPopView.showAsDropDown(ball, (ball.getWidth() - mPopView.getWidth()) / 2, -mPopView.getHeight());
                }
            }
            mLastTouchedBall = touchedBall ;
        }


    }

    /**
     * The popup is 70 by 100 dp converted to pixels. Inflating with this view as root but not
     * attached lets the layout's params resolve without adding the magnifier to this view.
     */
    private void addMagniffiersView() {
        mMagniffiersView = LayoutInflater.from(mContext).inflate(R.layout.view_ball_magnifiers,this,false) ;
        mMagCon = (LinearLayout) mMagniffiersView.findViewById(R.id.ll_magnifier) ;
        mPopView = new PopupWindow(mMagniffiersView,(int)(POP_VIEW_WIDTH* HCApplication.getInstance().getDensity()),(int)(POP_VIEW_HEIGHT *HCApplication.getInstance().getDensity())) ;
        mPopView.setAnimationStyle(R.style.popupAnimation);
    }

    /**
     * Starts the drag at the press point recorded on ACTION_DOWN, shows the magnifier there and
     * unlocks ACTION_MOVE handling.
     */
    @Override
    public boolean onLongClick(View v) {
        Log.v(TAG, "onLongClick...");
        changeSelectedBall((int) mLastTouchDownX, (int) mLastTouchDownY, true);
        mIsLongTouched = true ;
        // Keep the parent from intercepting (scrolling) while dragging over the balls
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.v(TAG, "onattchedToWindow....");

    }

    /**
     * Dismisses a showing popup so it does not stay on screen after this view leaves its window.
     */
    @Override
    protected void onDetachedFromWindow() {
        if(mPopView != null && mPopView.isShowing()) {
            mPopView.dismiss();
        }
        super.onDetachedFromWindow();
    }

    public void resetFocus() {
        Log.i("TAG", "ball1ParentView resetFocus");
        if (firstBallView != null)  {
            Log.i("TAG", "firstBallView IS NOT NULL");
            firstBallView.requestFocus();
        }
    }

    public interface OnSelectedBallsChangedListener {
        void onSelectedBallsChanged(int tagId, Integer[] selectedBallIds);
    }

    /**
     * Toggles the ball whose number is given as text. Integer.parseInt throws on non-numeric
     * input, and a number outside the grid only shows a toast.
     */
    public void selectBall(String num) {

        mPopView.dismiss();

        HCBall lastBall = (HCBall) findViewWithTag(Integer.parseInt(num));

        if (lastBall != null) {

            mLastTouchedBall = (Integer) lastBall.getTag();
            lastBall.changeSelectStatus();

            if (lastBall.isSelected()) {
                mSelectedBalls.add(mLastTouchedBall);
            } else {
                mSelectedBalls.remove(new Integer(mLastTouchedBall));
            }

            Log.v(TAG, "selected balls:" + mSelectedBalls);
            if (mSelectedListener != null) {
                notisfySelectChange();
            }

            mLastTouchedBall = -1;
        } else {
            Toast.makeText(mContext,"您选择的号码不存在！",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A tap on a single ball toggles it and updates the list the same way a drag release does,
     * then clears mLastTouchedBall.
     */
    @Override
    public void onClick(View v) {
        mPopView.dismiss();
        mLastTouchedBall = (Integer) v.getTag();
        HCBall lastBall = (HCBall) v ;
        if (v != null) {
            lastBall.changeSelectStatus();

            if (lastBall.isSelected()) {
                mSelectedBalls.add(mLastTouchedBall);
            } else {
                mSelectedBalls.remove(new Integer(mLastTouchedBall));
            }

            Log.v(TAG, "selected balls:" + mSelectedBalls);
            if (mSelectedListener != null) {
                notisfySelectChange();
            }
        }

        mLastTouchedBall = -1 ;
    }
}

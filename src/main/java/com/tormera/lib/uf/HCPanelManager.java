/*
 * Keeps stacks of panels for three containers (left, right and right extension) and shows each
 * stack's top panel in a ViewFlipper. Every public call looks up the selected HCTabItem through
 * the HCBaseActivity singleton, changes that item's stacks, runs the panels' lifecycle callbacks
 * (onCreate, onStart, onResume, onPause, onStop, onDestroy) and swaps views with slide animations.
 * The flipper, cache and wrapper fields are used without null checks, so the three setters must be
 * called before any panel operation. When the right flipper goes from hidden to shown, the
 * activity's default right panel is paused. When a stack empties through setPanelView, that
 * default panel is restarted and resumed. The extension mode puts the covered panel in the
 * extension flipper and the new panel on the right, then animates the RelativeLayout around them.
 */
package com.tormera.lib.uf;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.tormera.lib.R;

/**
 * Holds no panel lists of its own: all stacks live on the selected HCTabItem, so changing the
 * selected tab changes which stacks these methods touch.
 */
public class HCPanelManager {

    /**
     * These values select the stack in HCTabItem.getPanels and the flipper in getConLayout; any
     * value other than 0 or 1 is treated as the extension layer by both.
     */
    public static final int TYPE_LEFT = 0;
    public static final int TYPE_RIGHT = 1;
    // 拓展层
    public static final int TYPE_RIGHT_EXT = 2;

    // 用于缓存一个右侧层用于显示在拓展层消失后的显示用
    private FrameLayout mRightPanelCacheCon;

    /**
     * Flippers for the left and right stacks, set by setContainerView; each method that shows or
     * closes a panel uses them directly.
     */
    private ViewFlipper mLeftPanelCon;
    private ViewFlipper mRightPanelCon;
    // 拓展层VF
    private ViewFlipper mRightPanelConExt;
    // 拓展层动画用RL
    private RelativeLayout mRightPanelOutCon;

    public HCPanelManager() {
    }

    public void setContainerView(ViewFlipper leftView, ViewFlipper rightView) {
        mLeftPanelCon = leftView;
        mRightPanelCon = rightView;
    }

    /**
     * 设置拓展层视图
     * 
     * @param extView
     *            拓展层视图
     * @param relativeLayout
     *            动画层视图
     */
    public void setExtContainerView(ViewFlipper extView,
            RelativeLayout relativeLayout) {
        // The RelativeLayout is the view animated by showPanelViews and closePanelViews, so it
        // must be set before startPanels or finishTopPanels run.
        mRightPanelConExt = extView;
        mRightPanelOutCon = relativeLayout;
    }

    /**
     * 设置右侧缓存视图
     * 
     * @param cacheView
     *            右侧缓存View
     */
    public void setRightPanelCacheContainerView(FrameLayout cacheView) {
        // Receives the view of the panel below the right top when the extension layer opens, and
        // the cached panel's view again in reStartPanels.
        mRightPanelCacheCon = cacheView;
    }

    // 切换新panel
    public void startPanel(int panelType, HCPanel panel) {
        // Pushes on top: the previous top is only paused and stopped, not destroyed, so it stays
        // on the stack and finishTopPanel can show it again. It is stopped before the push because
        // getPanel without removal reads the current top.
        HCTabItem item = HCBaseActivity.getInstance().getItemManger()
                .getSelectedItem();

        HCPanel oldPanel = item.getPanel(panelType, false);
        stopPanel(oldPanel);

        panel.setShowType(panelType);
        item.getPanels(panelType).add(panel);

        // 真正切换页面显示
        setPanelView(panelType, panel, true);
    }

    // 切换新panel，销毁原有页面
    public void replacePanel(int panelType, HCPanel panel) {
        // Unlike startPanel, this pops the current top and destroys it, so the stack depth stays
        // the same; on an empty stack getPanel returns null, destoryPanel skips it and this
        // becomes a plain push.
        HCTabItem item = HCBaseActivity.getInstance().getItemManger()
                .getSelectedItem();
        HCPanel oldPanel = item.getPanel(panelType, true);
        destoryPanel(oldPanel);

        panel.setShowType(panelType);
        item.getPanels(panelType).add(panel);

        // 切换
        setPanelView(panelType, panel, true);
    }

    // 返回上一页面
    public void finishTopPanel(int panelType) {

        HCTabItem item = HCBaseActivity.getInstance().getItemManger()
                .getSelectedItem();
        // The top is read without removal and then used without a null check, so the stack must
        // not be empty; backToPreScreen checks for that before calling.
        HCPanel oldPanel = item.getPanel(panelType, false);
        // 关闭整个拓展层
        if (oldPanel.getPanelMode() == HCPanel.PANEL_MODE_LINKED) {
            // A linked panel was opened by startPanels, so going back closes it together with the
            // panel it covers.
            finishTopPanels();
        } else {
            // Pops and destroys the top, then shows the new top; if the stack is now empty,
            // setPanelView gets null, closes the container and restarts the default right panel.
            destoryPanel(item.getPanel(panelType, true));

            HCPanel panel = item.getPanel(panelType, false);

            // isAdd false makes updatePanelView slide right and call showPrevious, the reverse of
            // the animation used when a panel is added.
            setPanelView(panelType, panel, false);
        }
    }

    /**
     * 执行初始化操作
     * 
     * @param panel
     *            Panel
     */
    public void createPanel(HCPanel panel) {
        panel.onCreate();
    }

    // 清除所有页面，谨慎操作
    public void clearPanels(int panelType) {
        // Each panel is destroyed (pause, stop, destroy) while the loop only reads the stack; the
        // stack is cleared after the loop, so it is not changed during iteration.
        HCTabItem item = HCBaseActivity.getInstance().getItemManger()
                .getSelectedItem();

        for (HCPanel panel : item.getPanels(panelType)) {
            destoryPanel(panel);
        }

        item.getPanels(panelType).clear();

        // Hides and empties the container directly, without the default right panel restart that
        // setPanelView does for an empty stack.
        closePanel(panelType);
    }

    // 清除除最后页面以外其它所有页面
    public void clearPanelsExceptionTop(int panelType) {
        HCTabItem item = HCBaseActivity.getInstance().getItemManger()
                .getSelectedItem();
        // Removes index 0, the bottom of the Stack, so the top stays; with size 4 the loop runs
        // three times and destroys the three lower panels. The flipper's views are not touched.
        while (item.getPanels(panelType).size() > 1) {
            destoryPanel(item.getPanels(panelType).get(0));
            item.getPanels(panelType).remove(0);
        }
    }

    // 启动拓展窗口，rightPanel1：被覆盖界面，rightPanel2：拓展窗口
    public void startPanels(HCPanel rightPanel1, HCPanel rightPanel2) {
        // Both panels get onCreate here, so the two-panel setPanelView reads their views without
        // an isInited check. rightPanel2 keeps a reference to rightPanel1, which lets
        // finishTopPanels destroy both.
        rightPanel1.onCreate();
        rightPanel2.onCreate();
        rightPanel2.setLinkedPanel(rightPanel1);

        HCTabItem item = HCBaseActivity.getInstance().getItemManger()
                .getSelectedItem();
        // The current right top is paused and stopped but stays on the right stack, under
        // rightPanel2.
        HCPanel oldPanel = item.getPanel(TYPE_RIGHT, false);
        // 停止被覆盖窗口
        stopPanel(oldPanel);

        // The covered panel goes on the extension stack and the new one on the right stack, so
        // onKeyDown and finishTopPanel treat rightPanel2 as the right top.
        rightPanel1.setShowType(TYPE_RIGHT_EXT);
        rightPanel2.setShowType(TYPE_RIGHT);
        item.getPanels(TYPE_RIGHT_EXT).add(rightPanel1);
        item.getPanels(TYPE_RIGHT).add(rightPanel2);

        // Runs after the push, so the item caches the panel just below rightPanel2, which is the
        // previous right top; if rightPanel2 is the only right panel, nothing is cached.
        item.cacheRightPanel();
        setPanelView(rightPanel1, rightPanel2);
    }

    // 关闭拓展窗口，回到之前界面（原有界面已在启动拓展窗口时cache）
    public void finishTopPanels() {
        HCTabItem item = HCBaseActivity.getInstance().getItemManger()
                .getSelectedItem();

        // Pops the right top; if it came from startPanels, its linked panel is the covered one and
        // is destroyed too.
        HCPanel topPanel = item.getPanel(TYPE_RIGHT, true);

        if (null != topPanel) {
            destoryPanel(topPanel);
            destoryPanel(topPanel.getLinkedPanel());
        }

        // Pops and discards the extension stack's top, so a later reStartPanels or stopPanels
        // finds that layer empty.
        item.getPanel(TYPE_RIGHT_EXT, true);

        // The view swap runs when the slide-out animation ends; the tops it uses are read now,
        // after the pops above.
        closePanelViews();
        // The cache reference is dropped at once, before the animation has finished.
        item.clearRightPanelCache();

    }

    // 重新回到主窗口
    public void reStartPanels() {
        // Rebuilds every container from the selected item's stacks without animation, because
        // resetPanelView clears the flippers' in and out animations.
        HCTabItem item = HCBaseActivity.getInstance().getItemManger()
                .getSelectedItem();
        HCPanel leftPanel = item.getPanel(TYPE_LEFT, false);
        resetPanelView(TYPE_LEFT, leftPanel);

        HCPanel rightPanel = item.getPanel(TYPE_RIGHT, false);
        resetPanelView(TYPE_RIGHT, rightPanel);

        // The extension layer and cache are restored only when a right panel exists; stopPanels
        // tears them down under the same condition.
        if (null != rightPanel) {
            // 处理拓展层情况
            if (!item.getPanels(TYPE_RIGHT_EXT).isEmpty()) {
                ViewFlipper conLayout = getConLayout(TYPE_RIGHT_EXT);
                if (conLayout.getVisibility() == View.INVISIBLE) {
                    conLayout.setVisibility(View.VISIBLE);
                }
                // Only the extension top is re-added, then started and resumed through the private
                // startPanel(HCPanel).
                conLayout.addView(item.getPanel(TYPE_RIGHT_EXT, false)
                        .getView());
                startPanel(item.getPanel(TYPE_RIGHT_EXT, false));
            }

            // 处理右侧layout cache情况
            if (null != item.getCachePanel()) {
                // The cached panel's view is shown again without any lifecycle calls.
                mRightPanelCacheCon
                        .addView(item.getCachePanel().getView());
                
                if (mRightPanelCacheCon.getVisibility() == View.INVISIBLE) {
                    mRightPanelCacheCon.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    // 设置窗口暂停
    public void stopPanels(HCTabItem item) {
        // Works on the item it is given rather than the selected one. The left and right views
        // stay in their flippers; only the extension flipper and cache container are emptied and
        // hidden.
        stopPanel(item.getPanel(TYPE_LEFT, false));

        HCPanel rightPanel = item.getPanel(TYPE_RIGHT, false);
        stopPanel(rightPanel);

        if (null != rightPanel) {
            // 处理拓展层情况
            if (!item.getPanels(TYPE_RIGHT_EXT).isEmpty()) {
                ViewFlipper rightPanelConExt = getConLayout(TYPE_RIGHT_EXT);
                rightPanelConExt.setVisibility(View.INVISIBLE);
                rightPanelConExt.removeAllViews();

                stopPanel(item.getPanel(TYPE_RIGHT_EXT, false));
            }

            // 处理缓存情况
            if (null != item.getCachePanel()) {
                mRightPanelCacheCon.removeAllViews();
                mRightPanelCacheCon.setVisibility(View.INVISIBLE);
            }
        }

    }

    // 返回上一页面
    public boolean backToPreScreen() {
        HCTabItem item = HCBaseActivity.getInstance().getItemManger()
                .getSelectedItem();
        boolean isSuccess = true;
        // Right panels are closed first; the left stack is popped only when more than one panel
        // remains. Returns false when nothing was closed, for example with an empty right stack
        // and one left panel.
        if (!item.getPanels(TYPE_RIGHT).isEmpty()) {
            finishTopPanel(TYPE_RIGHT);
        } else if (item.getPanels(TYPE_LEFT).size() > 1) {
            finishTopPanel(TYPE_LEFT);
        } else {
            isSuccess = false;
        }
        return isSuccess;
    }

    public void reFreshPanel(int type, Bundle data) {
        HCTabItem item = HCBaseActivity.getInstance().getItemManger()
                .getSelectedItem();
        // Does nothing on an empty stack. Otherwise the optional bundle is passed to the top,
        // which then gets onStart and onResume without being paused first.
        if (!item.getPanels(type).isEmpty()) {
            if (data != null) {
                item.getPanel(type, false).setData(data);
            }
            startPanel(item.getPanel(type, false));
        }
    }

    public void refre() {
    }

    /**
     * 按键处理，依次分发给右侧、左侧及拓展层的顶端面板
     * 
     * @param keyCode
     *            当前面板按键处理
     * @return 是否有面板处理了该按键
     */
    public boolean onKeyDown(int keyCode) {
        // Every top panel receives the key even after one has handled it, because no branch
        // returns early; the result is true if any of them returned true.
        boolean isDone = false;
        HCTabItem item = HCBaseActivity.getInstance().getItemManger()
                .getSelectedItem();

        HCPanel panel = item.getPanel(TYPE_RIGHT, false);
        if (null != panel) {
            if (panel.onKeyDown(keyCode)) {
                isDone = true;
            }
        }

        panel = item.getPanel(TYPE_LEFT, false);
        if (null != panel) {
            if (panel.onKeyDown(keyCode)) {
                isDone = true;
            }
        }

        panel = item.getPanel(TYPE_RIGHT_EXT, false);
        if (null != panel) {
            if (panel.onKeyDown(keyCode)) {
                isDone = true;
            }
        }

        return isDone;
    }

    /**
     * Any type other than TYPE_LEFT or TYPE_RIGHT maps to the extension flipper, as in
     * HCTabItem.getPanels.
     */
    private ViewFlipper getConLayout(int type) {
        ViewFlipper con;
        switch (type) {
            case TYPE_LEFT:
                con = mLeftPanelCon;
                break;
            case TYPE_RIGHT:
                con = mRightPanelCon;
                break;
            default:
                con = mRightPanelConExt;
                break;
        }
        return con;
    }

    /**
     * Used by startPanel, replacePanel and finishTopPanel. A non-null panel is created on demand,
     * appended as the last child of the flipper, and then started and resumed after its view is
     * attached.
     */
    private void setPanelView(int panelType, HCPanel panel, boolean isAdd) {
        ViewFlipper con = getConLayout(panelType);
        if (panel != null) {
            if (!panel.isInited()) {
                panel.onCreate();
            }
            // An Android View can have only one parent, and addView throws otherwise, so the view
            // is first detached from any container it is still in, such as the cache container.
            ViewGroup viewGroup = (ViewGroup) panel.getView().getParent();
            if (viewGroup != null) {
                viewGroup.removeView(panel.getView());
            }
            con.addView(panel.getView());

            // A hidden right flipper is shown through showPanel's delayed animation, and the
            // default right panel is paused because it is now covered; a visible flipper slides to
            // the new child instead.
            if ((panelType == TYPE_RIGHT) && con.getVisibility() == View.INVISIBLE) {
                showPanel(TYPE_RIGHT);

                HCBaseActivity.getInstance().getDefaultRightPanel()
                              .onPause();

            } else {
                // 已显示状态VF更新
                updatePanelView(isAdd, panelType);
            }
            panel.onStart();
            panel.onResume();
        } else {
            // 关闭
            closePanel(panelType);

            // An empty stack of any type closes its container, then restarts and resumes the
            // default right panel.
            HCBaseActivity.getInstance().getDefaultRightPanel()
                          .onRestart();
            HCBaseActivity.getInstance().getDefaultRightPanel()
                          .onResume();
        }
    }

    // 对VF重新设置及屏幕切换调用使用
    private void resetPanelView(int panelType, HCPanel panel) {
        // Animations are cleared first so the views swap without sliding; afterwards the flipper
        // holds only the top panel's view, or nothing.
        ViewFlipper con = getConLayout(panelType);
        con.setInAnimation(null);
        con.setOutAnimation(null);
        con.removeAllViews();
        if (panel != null) {
            con.setVisibility(View.VISIBLE);
            if (!panel.isInited()) {
                panel.onCreate();
            }
            con.addView(panel.getView());

            panel.onStart();
            panel.onResume();
        } else {
            con.setVisibility(View.INVISIBLE);
        }

    }

    // 进入拓展面板时使用
    private void setPanelView(HCPanel rightPanelCached, HCPanel rightPanelNew) {

        // 右侧层加入新页面
        ViewFlipper rightPanelCon = getConLayout(TYPE_RIGHT);
        rightPanelCon.setVisibility(View.VISIBLE);
        rightPanelCon.addView(rightPanelNew.getView());

        // 检查是否需要移去Cache到缓存
        ViewFlipper oldRightPanelConExt = getConLayout(TYPE_RIGHT);
        // With more than one child, child 0, the one added earlier, is moved into the cache
        // container so the new view remains in the right flipper.
        if (oldRightPanelConExt.getChildCount() > 1) {
            View cachedView = oldRightPanelConExt.getChildAt(0);
            oldRightPanelConExt.removeView(cachedView);
            mRightPanelCacheCon.addView(cachedView);
        }

        // 将原有界面加入到拓展层
        rightPanelCon = getConLayout(TYPE_RIGHT_EXT);
        rightPanelCon.setVisibility(View.VISIBLE);
        rightPanelCon.addView(rightPanelCached.getView());
        // 执行业务启动
        rightPanelCached.onStart();
        // Both panels are started and resumed before the slide-in animation begins.
        rightPanelCached.onResume();
        rightPanelNew.onStart();
        rightPanelNew.onResume();

        // 执行动画效果
        showPanelViews();

    }

    /**
     * Animates the wrapper RelativeLayout with push_left_in; the flipper contents are already in
     * place when it starts.
     */
    private void showPanelViews() {
        Animation animation = AnimationUtils.loadAnimation(
                HCBaseActivity.getInstance(), R.anim.push_left_in);
        mRightPanelOutCon.startAnimation(animation);
    }

    private void closePanelViews() {

        HCTabItem item = HCBaseActivity.getInstance().getItemManger()
                .getSelectedItem();
        // The right and left tops are read before the animation starts, so the listener uses the
        // stacks as they were right after finishTopPanels popped them.
        final HCPanel panel = item.getPanel(TYPE_RIGHT, false);
        final HCPanel panelLeft = item.getPanel(TYPE_LEFT, false);

        Animation animation = AnimationUtils.loadAnimation(
                HCBaseActivity.getInstance(), R.anim.push_right_out);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Runs only when the slide-out ends, so the extension views stay in place during
                // the animation. The right flipper loses its first child and gets the remaining
                // right top's view; if none is left, the default right panel is restarted instead.
                ViewFlipper rightExtPanelCon = getConLayout(TYPE_RIGHT);
                rightExtPanelCon.setVisibility(View.INVISIBLE);
                rightExtPanelCon.removeViewAt(0);

                if (null != panel) {
                    rightExtPanelCon = getConLayout(TYPE_RIGHT);
                    rightExtPanelCon.addView(panel.getUnAttachedView());
                    rightExtPanelCon.setVisibility(View.VISIBLE);

                    panel.onStart();
                    panel.onResume();
                } else {
                    HCBaseActivity.getInstance().getDefaultRightPanel()
                                  .onRestart();
                    HCBaseActivity.getInstance().getDefaultRightPanel()
                                  .onResume();
                }

                // The left top gets only onResume here, with no onStart.
                if (null != panelLeft) panelLeft.onResume();

                // The extension flipper is emptied and hidden last.
                rightExtPanelCon = getConLayout(TYPE_RIGHT_EXT);
                rightExtPanelCon.removeAllViews();
                rightExtPanelCon.setVisibility(View.INVISIBLE);
            }
        });

        mRightPanelOutCon.startAnimation(animation);
    }

    /**
     * Does not touch the stacks or call lifecycle methods; callers handle those.
     */
    private void closePanel(int panelType) {
        getConLayout(panelType).setVisibility(View.INVISIBLE);
        getConLayout(panelType).removeAllViews();
    }

    private void showPanel(int type) {
        // showNext moves to the next child with no in-animation; the slide is applied to child 0
        // instead, and the flipper becomes visible only after the animation's duration, through
        // postDelayed on that child. With no child, the flipper stays invisible.
        final ViewFlipper con = getConLayout(type);
        con.setInAnimation(null);
        con.showNext();
        Animation animation = AnimationUtils.loadAnimation(
                HCBaseActivity.getInstance(), R.anim.push_left_in);
        View child = con.getChildAt(0);
        if (child != null) {
            con.getChildAt(0).postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.clearAnimation();
                    con.setVisibility(View.VISIBLE);
                }
            }, animation.getDuration());
            con.getChildAt(0).startAnimation(animation);
        }
    }

    // 更新为显示状态时，VF滚动变化
    private void updatePanelView(boolean isAdd, int type) {
        // Example: children [old, new] with old displayed. showNext, or showPrevious, which wraps
        // from 0 to the last child, both land on index 1, and removeViewAt(0) then leaves only
        // [new].
        ViewFlipper con = getConLayout(type);
        if (isAdd) {
            con.setInAnimation(HCBaseActivity.getInstance(),
                    R.anim.push_left_in);
            con.setOutAnimation(HCBaseActivity.getInstance(),
                    R.anim.push_left_out);
            con.showNext();
        } else {
            con.setInAnimation(HCBaseActivity.getInstance(),
                    R.anim.push_right_in);
            con.setOutAnimation(HCBaseActivity.getInstance(),
                    R.anim.push_right_out);
            con.showPrevious();
        }

        if (con.getChildCount() > 1) {
            con.removeViewAt(0);
        }
    }

    /**
     * Starts and resumes the panel, and ignores null.
     */
    private void startPanel(HCPanel panel) {
        if (panel != null) {
            panel.onStart();
            panel.onResume();
        }
    }

    /**
     * Ignores null; onPause always comes before onStop.
     */
    private void stopPanel(HCPanel panel) {
        if (panel != null) {
            panel.onPause();
            panel.onStop();
        }
    }

    /**
     * Stops the panel before onDestroy, so it gets pause, stop and destroy in that order; it is
     * not removed from any stack.
     */
    private void destoryPanel(HCPanel panel) {
        if (panel != null) {
            stopPanel(panel);
            panel.onDestroy();
        }
    }
}

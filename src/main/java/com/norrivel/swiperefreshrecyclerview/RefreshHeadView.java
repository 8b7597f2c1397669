/*
 * Pull-to-refresh header whose visible size is the height stored in the inner headView's layout
 * params; onPull() grows that height and animateHeadHeight() animates it. refreshState moves from
 * PULL to RELEASE as the pull crosses limitMinHeight, then to REFRESHING on release past it, then
 * to SUCCESS or FAIL when the result is reported, and each step updates the arrow, spinner and
 * message. Entering REFRESHING holds the header at one ninth of the screen height and calls the
 * listener's onRefresh(). Success or failure collapses the header to zero.
 */
package com.norrivel.swiperefreshrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;

public class RefreshHeadView extends LinearLayout {

    public static final int STATE_PULL = 100;//初始状态，下拉刷新
    public static final int STATE_RELEASE = 101;//下拉超过一定距离，释放刷新
    public static final int STATE_REFRESHING = 102;//正在刷新
    public static final int STATE_SUCCESS = 103;//刷新成功
    public static final int STATE_FAIL = 104;//刷新失败

    /**
     * Starts at 0, which matches no state constant, so the first onPull() always moves it to PULL
     * or RELEASE.
     */
    public int refreshState = 0;//当前刷新状态
    public View headView;
    public TextView messageText;
    public TextView refreshTimeText;
    public ImageView arrowIcon;
    public ImageView refreshingIcon;
    public SwipeRefreshListener refreshListener;
    /**
     * Set to one eighth of the screen height in initView(), while the refreshing height is one
     * ninth. On a 1920 px screen a pull must pass 240 px, and the header then settles at 213 px.
     */
    public int limitMinHeight;//下拉释放刷新时LinearLayout最小高度
    public ValueAnimator refreshingAnimator;
    public boolean showRefreshTime;
    public Date lastRefreshTime;

    public RefreshHeadView(Context context) {
        this(context, null);
    }

    public RefreshHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 完成刷新
     */
    public void setRefreshComplete(LoadMoreView loadMoreView) {
        // Also resets the footer to its loading layout, so a later load-more shows the spinner
        // rather than the no-more-data layout. setState() records success only while a refresh is
        // running.
        loadMoreView.setVisibility(GONE);
        setState(STATE_SUCCESS);
        loadMoreView.noMoreDataLayout.setVisibility(GONE);
        loadMoreView.loadMoreLayout.setVisibility(VISIBLE);
    }

    /**
     * 开始刷新，定义给别的类使用的方法，实现手动刷新的效果
     */
    public void startRefreshing() {
        // Repeats the REFRESHING branch of setState() without its same-state check, so a call
        // during a refresh restarts the animation and calls onRefresh() again.
        refreshState = STATE_REFRESHING;
        arrowIcon.setVisibility(GONE);
        refreshTimeText.setVisibility(GONE);
        refreshingIcon.setVisibility(VISIBLE);
        //开始动画
        startRefreshAnimation();
        messageText.setText(R.string.refresh);
        //下拉刷新最小高度为1/9
        animateHeadHeight(getScreenHeight() / 9);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void setShowRefreshTime(boolean showRefreshTime) {
        this.showRefreshTime = showRefreshTime;
    }

    public void onActionUp() {
        int height = getHeadVisibleHeight();
        // Nothing is shown, so there is nothing to collapse or start.
        if (height <= 0) {
            return;//高度不大于0不需要处理
        }
        //1.释放刷新，    2.下拉刷新
        if (refreshState == STATE_PULL) {//如果只下拉一点距离，并不会刷新，回到页面顶部，高度为零，
            // A release short of the limit collapses the header and sets SUCCESS directly. This
            // skips setState(), so no success text or refresh time is recorded. Other states,
            // including REFRESHING, are left alone.
            animateHeadHeight(0);
            refreshState = STATE_SUCCESS;
        } else if (refreshState == STATE_RELEASE) {//如果下拉超过一定距离，开始刷新并保持位置
            setState(STATE_REFRESHING);
        }
    }

    public void onPull(int dy) {
        // The state checks use the height after this pull. With a 240 px limit, a 200 px header
        // pulled by 50 switches to RELEASE and flips the arrow to 180 degrees, and a later pull of
        // -20 returns it to PULL with the arrow at 0.
        int instantHeight = getHeadVisibleHeight() + dy;
        //1.如果下拉距离大于limit高度，释放刷新
        if (instantHeight >= limitMinHeight && refreshState != STATE_RELEASE) {
            if (arrowIcon.getVisibility() != VISIBLE) {
                arrowIcon.setVisibility(VISIBLE);
            }
            refreshState = STATE_RELEASE;
            messageText.setText(R.string.release_refresh);
            rotateArrow(180);
        }
        //2.如果下拉距离小于limit高度，且之前状态是释放刷新，跳转成下拉刷新
        if (instantHeight < limitMinHeight && refreshState != STATE_PULL) {
            if (arrowIcon.getVisibility() != VISIBLE) {
                arrowIcon.setVisibility(VISIBLE);
            }
            refreshState = STATE_PULL;
            messageText.setText(R.string.pull_refresh);
            // The last refresh time appears only after a successful refresh has stored it and only
            // if showRefreshTime is on. With the flag off, the text keeps whatever visibility it
            // had.
            if(lastRefreshTime == null) {
                refreshTimeText.setVisibility(GONE);
            } else {
                if(showRefreshTime) {
                    refreshTimeText.setVisibility(VISIBLE);
                    refreshTimeText.setText(formatRefreshTime(lastRefreshTime));
                }
            }
            rotateArrow(0);
        }
        // setHeadVisibleHeight() clamps negative results to 0, so pushing up past the top leaves
        // the header at zero height.
        setHeadVisibleHeight(getHeadVisibleHeight() + dy);
    }

    public static String formatRefreshTime(Date refreshDate) {
        long nowTime = System.currentTimeMillis();
        long refreshTime = refreshDate.getTime();
        // Whole seconds between now and the date; the buckets use 30-day months and 360-day years.
        // For example, 7,300 seconds gives 2 with the hour suffix, and 40 days gives 1 with the
        // month suffix.
        int lastFreshTime = (int) ((nowTime - refreshTime) / 1000);
        int time;
        if (lastFreshTime == 0)
            return "刚刚";
        if (lastFreshTime > 0) {
            if (lastFreshTime < 60) {
                return lastFreshTime + "秒前";
            } else if (lastFreshTime >= 60 && lastFreshTime < 60 * 60) {
                time = lastFreshTime / 60;
                return Math.max(time, 1) + "分钟前";
            } else if (lastFreshTime >= 60 * 60 && lastFreshTime < 24 * 60 * 60) {
                time = lastFreshTime / 60 / 60;
                return time + "小时前";
            } else if (lastFreshTime >= 24 * 60 * 60 && lastFreshTime < 24 * 60 * 60 * 30) {
                time = lastFreshTime / 60 / 60 / 24;
                return time + "天前";
            } else if (lastFreshTime >= 24 * 60 * 60 * 30 && lastFreshTime < 24 * 60 * 60 * 30 * 12) {
                time = lastFreshTime / 60 / 60 / 24 / 30;
                return time + "月前";
            } else {
                time = lastFreshTime / 60 / 60 / 24 / 30 / 12;
                return time + "年前";
            }
        }
        // Reached only for a negative difference, that is, a date in the future, which is divided
        // by the 360-day year; anything less than a year ahead yields 0 with the year suffix.
        time = lastFreshTime / (24 * 60 * 60 * 30 * 12);
        return time + "年前";

    }

    public void onRefreshFail() {
        setState(STATE_FAIL);
    }

    public int getHeadVisibleHeight() {
        // Returns the height last written to the layout params, not the measured height, so it
        // reflects onPull() and animation steps immediately.
        LayoutParams layoutParams = (LayoutParams) headView.getLayoutParams();
        return layoutParams.height;
    }

    public void setHeadVisibleHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        LayoutParams params = (LayoutParams) headView.getLayoutParams();
        params.height = height;
        headView.setLayoutParams(params);
    }

    public int getRefreshState() {
        return refreshState;
    }

    public void setSwipeRefreshListener(SwipeRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 设置下拉刷新时限制HEAD最小高度
     */
    public void setLimitMinHeight(int limitMinHeight) {
        this.limitMinHeight = limitMinHeight;
    }

    /**
     * 设置refresh返回箭头图标
     */
    public void setRefreshArrowResource(int id) {
        arrowIcon.setImageResource(id);
    }

    /**
     * 设置刷新图标
     */
    public void setRefreshingResource(int id) {
        refreshingIcon.setImageResource(id);
    }

    /**
     * 设置刷新背景颜色
     */
    public void setRefreshBackground(int id) {
        headView.setBackgroundResource(id);
    }

    public void startRefreshAnimation() {
        // A new animator is built on each call, from the icon's current angle to 359 degrees past
        // it, repeating without end until setState() ends it on success or failure.
        refreshingAnimator = ValueAnimator.ofFloat(refreshingIcon.getRotation(), refreshingIcon.getRotation() + 359);
        refreshingAnimator.setDuration(1000).start();
        refreshingAnimator.setInterpolator(new LinearInterpolator());
        refreshingAnimator.setRepeatCount(-1);
        refreshingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                refreshingIcon.setRotation((Float) valueAnimator.getAnimatedValue());
            }
        });
        refreshingAnimator.start();
    }

    public void setState(int state) {
        // Repeating the current state is ignored. SUCCESS and FAIL take effect only while
        // REFRESHING, so a late or duplicate result report changes nothing.
        if (refreshState == state) {
            return;
        }
        switch (state) {
            case STATE_REFRESHING:
                refreshState = state;
                arrowIcon.setVisibility(GONE);
                refreshTimeText.setVisibility(GONE);
                refreshingIcon.setVisibility(VISIBLE);
                startRefreshAnimation();
                messageText.setText(R.string.refresh);
                //下拉刷新最小高度为1/9
                animateHeadHeight(getScreenHeight() / 9);
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
                break;
            case STATE_SUCCESS:
                if (refreshState == STATE_REFRESHING) {
                    refreshState = state;
                    refreshingAnimator.end();
                    refreshingIcon.setVisibility(GONE);
                    messageText.setText(R.string.refresh_success);
                    // lastRefreshTime is stamped only here, on a successful refresh, and feeds the
                    // time text shown on the next pull.
                    lastRefreshTime = new Date();
                    animateHeadHeight(0);
                }
                break;
            case STATE_FAIL:
                if (refreshState == STATE_REFRESHING) {
                    refreshState = state;
                    refreshingIcon.setVisibility(GONE);
                    arrowIcon.setVisibility(VISIBLE);
                    messageText.setText(R.string.refresh_fail);
                    refreshingAnimator.end();
                    animateHeadHeight(0);
                    Toast.makeText(getContext(), R.string.refresh_fail, Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    private void initView() {
        //获取设备屏幕高度
        limitMinHeight = getScreenHeight() / 8;//设置默认限制最小高度为 1/8

        headView = LayoutInflater.from(getContext()).inflate(R.layout.head_view, null);
        messageText = (TextView) headView.findViewById(R.id.tv_message);
        refreshTimeText = (TextView) headView.findViewById(R.id.tv_refresh_time);
        arrowIcon = (ImageView) headView.findViewById(R.id.iv_arrow);
        refreshingIcon = (ImageView) headView.findViewById(R.id.iv_refresh);

        // The header starts at height 0 with full width, so it takes no space until pulled or
        // refreshed.
        LayoutParams headViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        addView(headView, headViewParams);
    }

    private int getScreenHeight() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * 旋转箭头，上下箭头动画
     */
    private void rotateArrow(float rotation) {
        // Animates from the arrow's current angle over 200 ms, so a reversal part-way through
        // starts from where the arrow is.
        ValueAnimator animator = ValueAnimator.ofFloat(arrowIcon.getRotation(), rotation);
        animator.setDuration(200).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                arrowIcon.setRotation((Float) valueAnimator.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void animateHeadHeight(int height) {
        // Animates the layout-param height from its current value to the target over 300 ms,
        // applying each frame through setHeadVisibleHeight().
        ValueAnimator valueAnimator = ValueAnimator.ofInt(getHeadVisibleHeight(), height);
        valueAnimator.setDuration(300).start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                setHeadVisibleHeight((Integer) valueAnimator.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }
}

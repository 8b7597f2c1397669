/*
 * Footer shown below the list while more rows load, holding a spinning icon with a message and a
 * second layout for when no more data exists. The recycler view calls startLoading() when a load
 * begins and later onLoadComplete() or onLoadFailed(). Each of these stops the spinner and scrolls
 * the recycler back so the footer leaves the screen. The spin comes from a ValueAnimator driving
 * the icon's rotation plus a RotateAnimation started on the same icon.
 */
package com.norrivel.swiperefreshrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class LoadMoreView extends LinearLayout {

    public RelativeLayout loadMoreLayout;//上拉加载层
    public RelativeLayout noMoreDataLayout;//没有更多数据层
    public ImageView loadMoreIcon;
    public TextView messageText;

    public View rootView;
    /**
     * Created once in initView(), from the icon's rotation at that moment to 359 degrees past it,
     * so every startLoading() replays the same range.
     */
    public ValueAnimator rotateAnimator;//loadMoreIcon旋转动画范围0~359度

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void onLoadComplete(SwipeRefreshRecyclerView swipeRefreshRecyclerView, boolean isNoMoreData) {
        // With no more data this view stays visible and switches to the no-more-data layout;
        // otherwise the whole footer is hidden. Both paths scroll back by the recycler's
        // loadMoreHeight.
        if(isNoMoreData) {
            loadMoreLayout.setVisibility(GONE);
            noMoreDataLayout.setVisibility(VISIBLE);
            stopLoading();
            swipeRefreshRecyclerView.scrollBy(0, -swipeRefreshRecyclerView.loadMoreHeight);//调用scrollBy回到原位
        } else {
            setVisibility(GONE);
            stopLoading();
            swipeRefreshRecyclerView.scrollBy(0, -swipeRefreshRecyclerView.loadMoreHeight);//调用scrollBy回到原位
        }
        Toast.makeText(getContext(), R.string.load_complete, Toast.LENGTH_SHORT).show();
    }

    public void onLoadFailed(final SwipeRefreshRecyclerView swipeRefreshRecyclerView) {
        // The failure text shows for 500 ms before the delayed block hides the footer and restores
        // the default text and icon, so the next load starts from the normal look.
        messageText.setText(R.string.load_fail);
        loadMoreIcon.setVisibility(GONE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                //延迟后隐藏LoadMoreView
                setVisibility(GONE);
                stopLoading();
                // getHeight() is read just after setVisibility(GONE) in the same run, before any
                // new layout pass, so it still returns the last laid-out height.
                swipeRefreshRecyclerView.scrollBy(0, -getHeight());//调用scrollBy回到原位
                //恢复所有值为默认
                messageText.setText(R.string.load_more);
                loadMoreIcon.setVisibility(VISIBLE);
                Toast.makeText(getContext(), R.string.load_fail, Toast.LENGTH_SHORT).show();
            }
        },500);
    }

    /**
     * 开始动画
     */
    public void startLoading() {
        rotateAnimator.setInterpolator(new LinearInterpolator());
        // -1 repeats the animator without end; with a linear interpolator over 1000 ms the icon
        // turns at a steady rate, and the animator stops only through stopLoading().
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.setDuration(1000);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                loadMoreIcon.setRotation((Float) valueAnimator.getAnimatedValue());
            }
        });
        rotateAnimator.start();

        //旋转动画，参数：所有旋转前的角度，所有旋转后的角度，参考对象，参考对象x轴坐标比例，参考对象，参考对象y轴坐标比例
        RotateAnimation rotate = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // The pivot sits at half the icon's own width and height, so the icon spins in place
        // around its center.
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(1000);
        rotate.setRepeatCount(-1);

        //设置刷新动画
        loadMoreIcon.startAnimation(rotate);
    }

    /**
     * 停止动画
     */
    public void stopLoading() {
        rotateAnimator.end();
    }

    /**
     * 设置刷新时LoadMoreView背景
     */
    public void setLoadMoreBackground(int id) {
        rootView.setBackgroundResource(id);
    }

    /**
     * 设置LoadMoreView图标
     */
    public void setLoadMoreResource(int id) {
        loadMoreIcon.setImageResource(id);
    }

    private void initView() {
        // Inflated without a parent and then added as this LinearLayout's only child. The child
        // views are looked up before the animator reads the icon's rotation.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.load_more_view, null);
        loadMoreLayout = (RelativeLayout) rootView.findViewById(R.id.rl_load_more);
        noMoreDataLayout = (RelativeLayout) rootView.findViewById(R.id.rl_no_more_data);
        loadMoreIcon = (ImageView) rootView.findViewById(R.id.iv_load_more);
        messageText = (TextView) rootView.findViewById(R.id.tv_message);

        rotateAnimator = ValueAnimator.ofFloat(loadMoreIcon.getRotation(), loadMoreIcon.getRotation() + 359);
        addView(rootView);
    }
}

/*
 * Shows a review of a finished exam, one question at a time, with a grid answer card in a bottom
 * sheet. initPresenter reads an ExamResultBean from the intent. requestBankList then asks the
 * presenter for that person's question list, and showStatus appends the parsed questions to
 * examList. examList is shared by a horizontal pager adapter and a five-column answer card
 * adapter. Previous, next and answer card taps all jump the pager by turning the layout manager's
 * horizontal-scroll flag on for the jump and off again. The sheet moves between collapsed and
 * expanded only through onViewClicked and dismissAnswerCard, and its callback swaps the arrow icon
 * and grid visibility to match.
 */
package cn.com.solbevel.pajx_spp.ui.activity.exam;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.exam.CheckAnswerCardAdapter;
import cn.com.solbevel.pajx_spp.adapter.exam.ExamCheckAdapter;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.bean.exam.ExamBean;
import cn.com.solbevel.pajx_spp.bean.exam.ExamResultBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.ui.view.HorizontalLinearLayoutManager;
import cn.com.solbevel.pajx_spp.utils.DensityUtil;
import cn.com.solbevel.pajx_spp.utils.LogUtils;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * description：exam check activity
 */

public class ExamCheckActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    @BindView(R.id.tv_correct)
    public TextView tvCorrect;
    @BindView(R.id.tv_error)
    public TextView tvError;
    @BindView(R.id.tv_total)
    public TextView tvTotal;
    @BindView(R.id.rv_exam)
    public RecyclerView rvExam;
    @BindView(R.id.rv_answer_card)
    public RecyclerView rvAnswerCard;
    @BindView(R.id.iv_arrow_down)
    public ImageView ivArrowDown;
    @BindView(R.id.ll_bottom_sheet_card)
    public LinearLayout llBottomSheetCard;
    @BindView(R.id.view_mask)
    public View viewMask;

    /**
     * Both adapters wrap the same examList, so any change to the list has to be followed by
     * notifying both of them, as showStatus does.
     */
    public ExamCheckAdapter examAdapter;
    public CheckAnswerCardAdapter answerCardAdapter;

    public BottomSheetBehavior bottomSheetBehavior;

    /**
     * The horizontal pager's layout manager; its scroll flag is switched on only around
     * programmatic scrollToPosition calls.
     */
    public HorizontalLinearLayoutManager layoutManager;
    public List<ExamBean> examList = new ArrayList<>();
    /**
     * 答题卡弹出区域的最大高度
     */
    public int sheetMaxHeight;
    public String examPersonId;
    public String examName;
    /**
     * Carries the right, wrong and total counts shown in showStatus, and the id and name used for
     * the request and the title.
     */
    public ExamResultBean examResult;

    @Override
    public void initView() {
        // examName was read from the intent in initPresenter.
        setHeadTitle(examName);

        // Both adapters are created before the request is sent, because showStatus calls
        // notifyDataSetChanged on each of them.
        initExamList();
        initAnswerCard();
        setupBottomSheet();
        requestBankList();
    }

    @Override
    public void initPresenter() {
        super.initPresenter();

        // The key must match the one ExamResultActivity uses when it starts this page; with no
        // bean, the id and name stay null.
        examResult = getIntent().getParcelableExtra("EXAM_RESULT_BEAN");
        if (examResult == null) return;

        examPersonId = examResult.getExam_person_id();
        examName = examResult.getExam_name();
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_check;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showStatus(String data, String callBackTag, int usedTime, String msg) {
        super.showStatus(data, callBackTag, usedTime, msg);

        // The whole response is parsed as a JSON array of ExamBean and appended, not replaced, so
        // a second response would duplicate the questions.
        List<ExamBean> examBeans = new Gson().fromJson(data, new TypeToken<List<ExamBean>>() {}.getType());
        examList.addAll(examBeans);
        examAdapter.notifyDataSetChanged();
        answerCardAdapter.notifyDataSetChanged();

        // The counts come from the result bean, not from the loaded questions; tvTotal gets a
        // leading slash so it reads, for example, "8" beside "/10".
        tvCorrect.setText(examResult.getRight_num() + "");
        tvError.setText(examResult.getWrong_num() + "");
        tvTotal.setText("/" + examResult.getTotal_num());
    }

    /**
     * 设置答题卡
     */
    private void initAnswerCard() {
        // Five columns, so 12 questions fill rows of 5, 5 and 2.
        rvAnswerCard.setLayoutManager(new GridLayoutManager(context, 5));
        answerCardAdapter = new CheckAnswerCardAdapter(context, R.layout.exam_answer_card_item, examList);
        rvAnswerCard.setAdapter(answerCardAdapter);

        answerCardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                // Tapping a cell jumps the pager straight to that question's index.
                layoutManager.setCanHorizontalScroll(true);
                rvExam.scrollToPosition(position);
                layoutManager.setCanHorizontalScroll(false);

                // 点击答题卡后收起答题卡控件
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    dismissAnswerCard();
                }
            }

            @Override
            public void setOnLongClickListener(View view, int position) {
            }
        });
    }

    /**
     * 设置答题卡底部 bottom sheet
     */
    private void setupBottomSheet() {
        // 获取控件可以展示的最大高度，总高度减去状态栏，toolbar，答题卡头部区域的高度
        sheetMaxHeight = DensityUtil.getScreenHeight(context) - DensityUtil.dip2px(context, 212)
                - DensityUtil.dip2px(context, 56) - DensityUtil.getStatusBarHeight(context);
        // sheetMaxHeight, computed above, caps the sheet's height. For example, on a 2000 px
        // screen where 212 dp and 56 dp convert to 636 and 168 px and the status bar is 72 px, the
        // sheet gets 1124 px.
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheetCard);
        // Not hideable and not draggable, so its state changes only through setState calls in this
        // class; collapsed is its resting state.
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setSkipCollapsed(false);
        // 禁止拖动
        bottomSheetBehavior.setDraggable(false);
        // Also sets the initial state, so it must run after bottomSheetBehavior is assigned.
        setupBottomSheetCallback();
    }

    /**
     * 获取考试列表
     */
    @SuppressLint("SetTextI18n")
    private void requestBankList() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("exam_person_id", examPersonId);
        // showStatus does not check the tag; it treats every response as the question list.
        presenter.fetchData("api/exam/person/banklist", params, "ONLINE_EXAM", "正在加载");
    }

    /**
     * 初始化考试列表
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initExamList() {
        layoutManager = new HorizontalLinearLayoutManager(context);
        // Horizontal and not reversed, so position 0 sits at the left and "previous" means a lower
        // index.
        layoutManager.setOrientation(HorizontalLinearLayoutManager.HORIZONTAL);
        layoutManager.setReverseLayout(false);
        rvExam.setNestedScrollingEnabled(false);
        rvExam.setLayoutManager(layoutManager);
        examAdapter = new ExamCheckAdapter(context, R.layout.exam_check_item, examList);
        rvExam.setAdapter(examAdapter);
    }

    /**
     * 设置答题卡底部区域状态变化监听
     */
    private void setupBottomSheetCallback() {
        // The sheet starts in the hidden state; the first header tap sees HIDDEN and moves it to
        // collapsed through dismissAnswerCard.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // While dragging, a sheet taller than sheetMaxHeight is shrunk to it.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    rvAnswerCard.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
                    if (bottomSheet.getHeight() > sheetMaxHeight) {
                        params.height = sheetMaxHeight;
                        bottomSheet.setLayoutParams(params);
                    }
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    rvAnswerCard.setVisibility(View.VISIBLE);
                    ivArrowDown.setBackgroundResource(R.mipmap.exam_arrow_up);
                    // The grid is refreshed each time it opens so its cells reflect examList.
                    answerCardAdapter.notifyDataSetChanged();
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // INVISIBLE rather than GONE keeps the grid's space in the layout while it is
                    // collapsed.
                    rvAnswerCard.setVisibility(View.INVISIBLE);
                    ivArrowDown.setBackgroundResource(R.mipmap.exam_arrow_down);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    @OnClick({R.id.rl_answer_card, R.id.tv_previous, R.id.tv_next, R.id.view_mask})
    @SuppressLint("SetTextI18n")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_previous:
                // 上一题
                int visiblePosition = layoutManager.findFirstVisibleItemPosition();
                LogUtils.logInfo("visiblePosition=" + visiblePosition);
                if (visiblePosition == 0) {
                    ToastUtil.show2("当前已是第一题");
                } else {
                    layoutManager.setCanHorizontalScroll(true);
                    rvExam.scrollToPosition(visiblePosition - 1);
                }
                // The flag is reset after both branches, so it is always off when the click
                // handler finishes.
                layoutManager.setCanHorizontalScroll(false);

                // 如果答题卡弹出的话，隐藏答题卡
                if (bottomSheetBehavior.getState() ==  BottomSheetBehavior.STATE_EXPANDED) {
                    dismissAnswerCard();
                }
                break;

            case R.id.tv_next:
                // 下一题
                int currentPosition = layoutManager.findFirstVisibleItemPosition();
                LogUtils.logInfo("currentPosition=" + currentPosition);
                // With 10 questions and index 9 showing, the target is 10, which is not below 10,
                // so the "last question" toast is shown instead.
                int lastPosition = currentPosition + 1;
                if (lastPosition < examList.size()) {
                    layoutManager.setCanHorizontalScroll(true);
                    rvExam.scrollToPosition(lastPosition);
                } else {
                    ToastUtil.show2("已是最后一题了");
                }
                layoutManager.setCanHorizontalScroll(false);

                if (bottomSheetBehavior.getState() ==  BottomSheetBehavior.STATE_EXPANDED) {
                    dismissAnswerCard();
                }
                break;

            case R.id.rl_answer_card:
                // 答题卡
                LogUtils.logInfo("behavior.getState()=" + bottomSheetBehavior.getState());
                // The grid is hidden at the start of every header tap and becomes visible again
                // only when the callback reports EXPANDED.
                rvAnswerCard.setVisibility(View.INVISIBLE);
                // The three states form a toggle: hidden and expanded both go to collapsed, and
                // collapsed goes to expanded.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    // 隐藏
                    dismissAnswerCard();
                } else if (bottomSheetBehavior.getState() ==  BottomSheetBehavior.STATE_EXPANDED) {
                    // 放下
                    dismissAnswerCard();
                } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    // 打开
                    viewMask.setVisibility(View.VISIBLE);
                    // The mask fades in behind the sheet before it opens.
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.exam_popup_anim_enter);
                    viewMask.startAnimation(animation);

                    // The height is fixed to sheetMaxHeight before expanding, so the open sheet
                    // always has the same height. The cast needs the sheet's parent to be a
                    // CoordinatorLayout, which BottomSheetBehavior.from already requires.
                    ViewGroup.MarginLayoutParams layoutParams = (CoordinatorLayout.LayoutParams) llBottomSheetCard.getLayoutParams();
                    layoutParams.height = sheetMaxHeight;
                    llBottomSheetCard.setLayoutParams(layoutParams);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;

            case R.id.view_mask:
                // 遮罩控件
                if (bottomSheetBehavior.getState() ==  BottomSheetBehavior.STATE_EXPANDED) {
                    dismissAnswerCard();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void finishPage() {
        // When the sheet is expanded, leaving the page first collapses the sheet; only a second
        // call finishes the page.
        if (bottomSheetBehavior.getState() ==  BottomSheetBehavior.STATE_EXPANDED) {
            dismissAnswerCard();
        } else {
            super.finishPage();
        }
    }

    /**
     * 收起答题卡
     */
    private void dismissAnswerCard() {
        // 收起
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.exam_popup_anim_exit);
        // The exit animation starts on the mask before it is set GONE; collapsing the sheet then
        // triggers the callback, which hides the grid and restores the down arrow.
        viewMask.startAnimation(animation);
        viewMask.setVisibility(View.GONE);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}

/*
 * Runs a timed online exam screen. It reads the exam id, name and time limit from the launching
 * intent, starts a countdown and requests the question list. Questions are shown one at a time in
 * a horizontal list, and a bottom sheet answer card grid uses the same examBeans list, so any
 * change to that list must be followed by notifying both adapters. Previous, next and card taps
 * keep currentNumber as the 1-based question number and write it to tvCurrent; the expanded sheet
 * puts the answered count in tvCurrent instead, and the collapse callback restores currentNumber.
 * Submitting, whether from the submit button, the back action or the timer running out, turns
 * every question's chosen options into a JSON answer list and posts it; the end response closes
 * the screen and broadcasts an EXAM event.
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
import cn.com.solbevel.pajx_spp.adapter.exam.AnswerCardAdapter;
import cn.com.solbevel.pajx_spp.adapter.exam.ExamAdapter;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.bean.EventMessage;
import cn.com.solbevel.pajx_spp.bean.exam.AnswerOptionBean;
import cn.com.solbevel.pajx_spp.bean.exam.ExamBean;
import cn.com.solbevel.pajx_spp.bean.exam.ExamOptionBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.ui.view.ExamCountDownTimer;
import cn.com.solbevel.pajx_spp.ui.view.HorizontalLinearLayoutManager;
import cn.com.solbevel.pajx_spp.ui.view.dialog.CommonDialog;
import cn.com.solbevel.pajx_spp.utils.DensityUtil;
import cn.com.solbevel.pajx_spp.utils.LogUtils;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ExamActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    @BindView(R.id.tv_reminder_time)
    public TextView tvReminderTime;
    @BindView(R.id.tv_current)
    public TextView tvCurrent;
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

    public BottomSheetBehavior bottomSheetBehavior;
    public HorizontalLinearLayoutManager layoutManager;
    public ExamCountDownTimer countDownTimer;
    /**
     * Single backing list shared by examAdapter and answerCardAdapter. It is appended to on each
     * ONLINE_EXAM response and read again at submission.
     */
    public List<ExamBean> examBeans = new ArrayList<>();
    public AnswerCardAdapter answerCardAdapter;
    public ExamAdapter examAdapter;
    /**
     * Expanded height of the answer card sheet in pixels. It is computed in
     * initBottomSheetBehavior and applied before each expand and while dragging.
     */
    public int cardHeight;
    public String examId;
    public String examName;
    /**
     * 1-based number of the question on screen, as text, put back into tvCurrent when the sheet
     * collapses. It stays null until the first navigation.
     */
    public String currentNumber;

    /**
     * Time limit in minutes, converted to milliseconds for the countdown.
     */
    public int countTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // A missing extra leaves countTime at 0 and the two strings null.
        countTime = getIntent().getIntExtra("COUNT_TIME", 0);
        examId = getIntent().getStringExtra("EXAM_ID");
        examName = getIntent().getStringExtra("EXAM_NAME");
    }

    @Override
    public void initView() {
        // Both adapters and the sheet behaviour are created before requestExamData, so the
        // ONLINE_EXAM handler in showStatus finds them ready.
        setHeadTitle(examName);
        initCountDownTimer();
        initExamList();
        initAnswerCard();
        initBottomSheetBehavior();
        requestExamData();
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @SuppressLint("SetTextI18n")
    @OnClick({R.id.rl_answer_card, R.id.tv_previous, R.id.tv_next, R.id.tv_submit_exam, R.id.view_mask})
    public void onViewClicked(View view) {
        int position;
        switch (view.getId()) {

            case R.id.tv_previous:
                // The first visible item is taken as the question on screen. Going back from
                // position 3 scrolls to 2 and shows "3", the new 1-based number. At position 0 it
                // only shows a toast and "1".
                int currentPosition = layoutManager.findFirstVisibleItemPosition();
                LogUtils.logInfo("visiblePosition=" + currentPosition);
                if (currentPosition == 0) {
                    currentNumber = "1";
                    ToastUtil.show2("当前已是第一题");
                } else {
                    // Horizontal scrolling is switched on only for this programmatic
                    // scrollToPosition and is switched off again once the counter is updated.
                    layoutManager.setCanHorizontalScroll(true);
                    rvExam.scrollToPosition(currentPosition - 1);
                    currentNumber = currentPosition + "";
                }
                tvCurrent.setText(currentNumber);
                layoutManager.setCanHorizontalScroll(false);
                // Any navigation also collapses an open answer card.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    hideBottomSheet();
                }
                break;
            case R.id.tv_next:
                // Example with 5 questions: from position 2 it scrolls to 3 and shows "4". From
                // position 4, 5 is not below 5, so it stays put and shows "5".
                position = layoutManager.findFirstVisibleItemPosition();
                LogUtils.logInfo("currentPosition=" + position);
                if ((position + 1) < examBeans.size()) {
                    layoutManager.setCanHorizontalScroll(true);
                    rvExam.scrollToPosition(position + 1);
                    currentNumber = (position + 2) + "";
                } else {
                    ToastUtil.show2("已是最后一题了");
                    currentNumber = (position + 1) + "";
                }
                tvCurrent.setText(currentNumber);
                layoutManager.setCanHorizontalScroll(false);
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    hideBottomSheet();
                }
                break;
            case R.id.rl_answer_card:
                LogUtils.logInfo("behavior.getState()=" + bottomSheetBehavior.getState());
                // The grid is hidden while the sheet changes state; the EXPANDED callback makes it
                // visible again.
                rvAnswerCard.setVisibility(View.INVISIBLE);
                // Hidden and expanded both lead to a collapse. Only a collapsed sheet is opened:
                // the mask fades in first, and the sheet height is fixed to cardHeight before it
                // expands.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    hideBottomSheet();
                } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    hideBottomSheet();
                } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    viewMask.setVisibility(View.VISIBLE);
                    Animation enter = AnimationUtils.loadAnimation(context, R.anim.exam_popup_anim_enter);
                    viewMask.startAnimation(enter);
                    CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) llBottomSheetCard.getLayoutParams();
                    lp.height = cardHeight;
                    llBottomSheetCard.setLayoutParams(lp);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
            case R.id.tv_submit_exam:
                showSubmitDialog();
                break;
            case R.id.view_mask:
                // Tapping the dimmed mask closes an expanded card.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    hideBottomSheet();
                }
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showStatus(String data, String msg, int code, String tag) {
        super.showStatus(data, msg, code, tag);
        // Only the ONLINE_EXAM and ONLINE_EXAM_END tags are acted on. Other tags, such as
        // ONLINE_EXAM_START from requestExamData, fall through.
        switch (tag) {
            case "ONLINE_EXAM":
                // The parsed questions are appended rather than replacing the list, so a repeated
                // response would add them again. Both adapters are notified because they share
                // examBeans.
                List<ExamBean> list = new Gson().fromJson(data, new TypeToken<List<ExamBean>>() {
                }.getType());
                examBeans.addAll(list);
                examAdapter.notifyDataSetChanged();
                answerCardAdapter.notifyDataSetChanged();
                // An empty list shows 0/0; otherwise the counter starts at question 1 of the
                // total.
                if (examBeans.size() > 0) {
                    tvCurrent.setText("1");
                    tvTotal.setText("/" + examBeans.size());
                } else {
                    tvCurrent.setText("0");
                    tvTotal.setText("/0");
                }
                break;
            case "ONLINE_EXAM_END":
                ToastUtil.show2(msg);
                // Listeners on the default EventBus get an EXAM message before this screen
                // finishes.
                EventBus.getDefault().post(new EventMessage("EXAM"));
                finish();
                break;
        }
    }

    @Override
    public void finishPage() {
        // Back first closes an open answer card. Only when the card is not expanded does leaving
        // ask whether to submit.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            hideBottomSheet();
        } else {
            showSubmitDialog();
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers destruction before initView has created the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void showSubmitDialog() {
        // Confirm sends the answers and dismisses the dialog. The screen itself closes only when
        // the ONLINE_EXAM_END response arrives.
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle("温馨提示");
        dialog.setMessage("您确定要提交试卷吗？提交后将不可修改！");
        dialog.setConfirmTextColor(R.color.colorPrimary);
        dialog.setChildClickListener(new CommonDialog.ChildClickListener() {
            @Override
            public void onCancelListener() {
                dialog.show();
            }

            @Override
            public void onConfirmListener(CommonDialog dialog, String s) {
                submitAnswers();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Starts from currentPos and adds one for each question that has at least one chosen option.
     * For example, updateAnsweredCount(0) with 2 of 5 questions answered shows "2".
     */
    private void updateAnsweredCount(int currentPos) {
        for (ExamBean bean : examBeans) {
            List<ExamOptionBean> answerList = bean.getAnswerOptions();
            if (answerList != null && answerList.size() > 0) {
                currentPos++;
            }
        }
        tvCurrent.setText(String.valueOf(currentPos));
    }

    private void initBottomSheetBehavior() {
        // Sheet height is the screen height minus 212dp, 56dp and the status bar. For example, a
        // 2000px screen where those dps convert to 636px and 168px, with a 75px status bar, gives
        // 2000 - 636 - 168 - 75 = 1121px.
        int workHeight = DensityUtil.getScreenHeight(context) - DensityUtil.dip2px(context, 212F) - DensityUtil.dip2px(context, 56F) - DensityUtil.getStatusBarHeight(context);
        cardHeight = workHeight;
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheetCard);
        // Dragging is off and the sheet is not hideable, so it moves only through setState calls
        // in this class.
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setSkipCollapsed(false);
        bottomSheetBehavior.setDraggable(false);
        initBottomSheetCallback();
    }

    private void initBottomSheetCallback() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // When a drag starts, the sheet is capped at cardHeight if it is taller.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    rvAnswerCard.setVisibility(View.VISIBLE);
                    updateAnsweredCount(0);
                    ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                    int bottomSheetInitialHeight = bottomSheet.getHeight();
                    if (bottomSheetInitialHeight > cardHeight) {
                        layoutParams.height = cardHeight;
                        bottomSheet.setLayoutParams(layoutParams);
                    }
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    rvAnswerCard.setVisibility(View.VISIBLE);
                    updateAnsweredCount(0);
                    ivArrowDown.setBackgroundResource(R.mipmap.exam_arrow_up);
                    answerCardAdapter.notifyDataSetChanged();
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // Collapsing hides the grid, restores the 1-based question number in tvCurrent
                    // and flips the arrow back.
                    rvAnswerCard.setVisibility(View.INVISIBLE);
                    tvCurrent.setText(currentNumber);
                    ivArrowDown.setBackgroundResource(R.mipmap.exam_arrow_down);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void requestExamData() {
        // Two requests are sent with the same exam_person_id: the begin call, whose
        // ONLINE_EXAM_START tag showStatus ignores, and the question list, handled under
        // ONLINE_EXAM with a loading message.
        LinkedHashMap<String, String> beginMap = new LinkedHashMap<>();
        beginMap.put("exam_person_id", examId);
        presenter.fetchData("api/exam/person/begin", beginMap, "ONLINE_EXAM_START", "");

        LinkedHashMap<String, String> listMap = new LinkedHashMap<>();
        listMap.put("exam_person_id", examId);
        presenter.fetchData("api/exam/person/banklist", listMap, "ONLINE_EXAM", "正在加载");
    }

    private void initCountDownTimer() {
        // Minutes become milliseconds with one-second ticks; for example, 90 minutes gives 90 * 60
        // * 1000 = 5,400,000 ms. A countTime of 0 gives a zero-length countdown.
        countDownTimer = new ExamCountDownTimer(countTime * 60 * 1000, 1000L, tvReminderTime);
        countDownTimer.start();
        countDownTimer.setDownTimerListener(new ExamCountDownTimer.DownTimerListener() {
            @Override
            public void onFinishListener() {
                CommonDialog dialog = new CommonDialog(context);
                dialog.setTitle("温馨提示");
                dialog.setMessage("考试时间到，请您提交试卷！");
                // The time-up dialog is made non-cancelable with its cancel choice hidden, leaving
                // confirm, which submits the answers.
                dialog.setCancelable(false);
                dialog.setHideCancel();
                dialog.setConfirmTextColor(R.color.colorPrimary);
                dialog.setChildClickListener(new CommonDialog.ChildClickListener() {
                    @Override
                    public void onCancelListener() {

                    }

                    @Override
                    public void onConfirmListener(CommonDialog dialog, String s) {
                        submitAnswers();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    private void initExamList() {
        // Swiping is governed by setCanHorizontalScroll. The navigation handlers turn it on only
        // around scrollToPosition and otherwise leave it off.
        layoutManager = new HorizontalLinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        layoutManager.setReverseLayout(false);
        rvExam.setNestedScrollingEnabled(false);
        // A zero change duration redraws a changed question without a cross-fade. requireNonNull
        // throws if the list has no item animator.
        Objects.requireNonNull(rvExam.getItemAnimator()).setChangeDuration(0);
        rvExam.setLayoutManager(layoutManager);
        examAdapter = new ExamAdapter(context, R.layout.exam_item, examBeans);
        rvExam.setAdapter(examAdapter);
        examAdapter.setOnOptionCheckListener(new ExamAdapter.OnOptionCheckListener() {
            @Override
            public void onOptionChecked(ExamBean bean, int position, List<ExamOptionBean> optionList) {
                // Checking an option redraws the whole answer card from the updated examBeans.
                answerCardAdapter.notifyDataSetChanged();
            }
        });
    }

    private void hideBottomSheet() {
        // The mask fades out and is removed, then the sheet collapses, which reaches the COLLAPSED
        // branch of the callback.
        Animation exit = AnimationUtils.loadAnimation(context, R.anim.exam_popup_anim_exit);
        viewMask.startAnimation(exit);
        viewMask.setVisibility(View.GONE);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    private void initAnswerCard() {
        // Five cells per row; each cell's position is the question's index in examBeans.
        rvAnswerCard.setLayoutManager(new GridLayoutManager(context, 5));
        answerCardAdapter = new AnswerCardAdapter(context, R.layout.exam_answer_card_item, examBeans);
        rvAnswerCard.setAdapter(answerCardAdapter);
        answerCardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int pos) {
                layoutManager.setCanHorizontalScroll(true);
                LogUtils.logInfo("pos=" + pos);
                // Tapping cell pos jumps to that question: cell 0 shows "1" and cell 7 shows "8".
                currentNumber = (pos + 1) + "";
                tvCurrent.setText(String.valueOf(pos + 1));
                rvExam.scrollToPosition(pos);
                layoutManager.setCanHorizontalScroll(false);
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    hideBottomSheet();
                }
            }

            @Override
            public void setOnLongClickListener(View view, int pos) {

            }
        });
    }

    private void submitAnswers() {
        // Each question becomes its bank id, its real answer and the chosen options, sorted and
        // comma-joined. An unanswered question gets an empty string.
        List<AnswerOptionBean> answerBeanList = new ArrayList<>();
        for (ExamBean bean : examBeans) {
            List<ExamOptionBean> optionList = bean.getAnswerOptions();
            StringBuilder stringSb;
            StringBuilder numberSb;
            if (optionList != null && optionList.size() > 0) {
                stringSb = new StringBuilder();
                numberSb = new StringBuilder();
                for (ExamOptionBean answerBean : optionList) {
                    stringSb.append(answerBean.getOption());
                }
                // Options are merged and sorted character by character. For example, picks "C"
                // then "A" give "CA", which sorts to "AC", is joined as "A,C," and is trimmed to
                // "A,C".
                char[] charArr = stringSb.toString().toCharArray();
                Arrays.sort(charArr);
                for (char ch : charArr) {
                    numberSb.append(ch);
                    numberSb.append(",");
                }
                // A length above 1 means at least one character was appended, so the trailing
                // comma is dropped. If the option text is empty, the builder stays empty.
                if (numberSb.length() > 1) {
                    numberSb.deleteCharAt(numberSb.length() - 1);
                }
                answerBeanList.add(new AnswerOptionBean(bean.getBank_id(), bean.getReal_answer(), numberSb.toString()));
            } else {
                answerBeanList.add(new AnswerOptionBean(bean.getBank_id(), bean.getReal_answer(), ""));
            }
        }

        // The whole list is sent as one JSON string under exam_answer, and the ONLINE_EXAM_END
        // response then closes the screen.
        String answerJson = new Gson().toJson(answerBeanList);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("exam_person_id", examId);
        map.put("exam_answer", answerJson);
        LogUtils.logInfo("result_answer=" + answerJson);
        presenter.fetchData("api/exam/person/end", map, "ONLINE_EXAM_END", "正在提交");
    }
}

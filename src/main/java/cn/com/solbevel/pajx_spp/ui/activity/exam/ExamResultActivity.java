/*
 * Loads and shows the result of one exam attempt, with links to review it or take it again.
 * initPresenter reads the person's exam id from the intent, and initView sends it to the result
 * endpoint. showStatus parses the reply into examResult, and bindResult fills the score ring,
 * counts and times while saving limitTime and examEndTime. The review button hands examResult to
 * ExamCheckActivity. The retake button works out the minutes left and, if there are any, starts
 * ExamActivity and closes this page.
 */
package cn.com.solbevel.pajx_spp.ui.activity.exam;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.bean.exam.ExamResultBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.ui.view.RoundProgressView;
import cn.com.solbevel.pajx_spp.utils.DateUtil;
import cn.com.solbevel.pajx_spp.utils.LogUtils;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.LinkedHashMap;

/**
 * description：考试结果
 */

public class ExamResultActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.round_view)
    public RoundProgressView roundView;
    @BindView(R.id.tv_result)
    public TextView tvResult;
    @BindView(R.id.tv_correct)
    public TextView tvCorrect;
    @BindView(R.id.tv_error)
    public TextView tvError;
    @BindView(R.id.tv_duration)
    public TextView tvDuration;
    @BindView(R.id.tv_exam_name)
    public TextView tvExamName;
    @BindView(R.id.tv_title_count)
    public TextView tvTitleCount;
    @BindView(R.id.tv_exam_duration)
    public TextView tvExamDuration;
    @BindView(R.id.tv_exam_time)
    public TextView tvExamTime;
    @BindView(R.id.tv_exam_start_time)
    public TextView tvExamStartTime;
    @BindView(R.id.tv_exam_end_time)
    public TextView tvExamEndTime;

    public String examPersonId;
    /**
     * Stays null until the response arrives; the review button passes whatever it holds at that
     * moment.
     */
    public ExamResultBean examResult;
    /**
     * Time limit in minutes and the exam's end time as a yyyyMMddHHmmss string; the retake button
     * reads both.
     */
    public int limitTime;
    public String examEndTime;

    @Override
    @SuppressLint("SetTextI18n")
    public void initView() {
        setHeadTitle("考试结果");
        requestResult();
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_result;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();

        // Same key that startExamAgain puts the exam person id under.
        examPersonId = getIntent().getStringExtra("EXAM_ID");
    }

    @Override
    public void showStatus(String data, String callBackTag, int usedTime, String msg) {
        super.showStatus(data, callBackTag, usedTime, msg);
        Gson gson = new Gson();
        // If the response cannot be bound, nothing is shown and examResult stays null.
        examResult = gson.fromJson(data, ExamResultBean.class);
        if (examResult != null) {
            bindResult(examResult);
        }
    }

    /**
     * 请求结果
     */
    private void requestResult() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("exam_person_id", examPersonId);
        presenter.fetchData("api/exam/person/result", params, "ONLINE_EXAM_RESULT", "正在加载");
    }

    /**
     * 展示成绩
     *
     * @param result 成绩
     */
    @SuppressLint("SetTextI18n")
    private void bindResult(ExamResultBean result) {
        tvName.setText(result.getExam_name());
        // Only the exact string "0" counts as a fail; any other value, null included, gets the
        // pass styling.
        if (TextUtils.equals("0", result.getIs_pass())) {
            // 不合格
            roundView.setRoundColor(getResources().getColor(R.color.colorExamF));
            roundView.setRoundProgressColor(getResources().getColor(R.color.lightRedF0));
            roundView.setValueColor(getResources().getColor(R.color.lightRedF0));
            tvResult.setText("不合格");
            tvResult.setBackgroundResource(R.drawable.shape_radius5_light_red_bg);
        } else {
            roundView.setRoundColor(getResources().getColor(R.color.colorExamDB));
            roundView.setRoundProgressColor(getResources().getColor(R.color.colorPrimary));
            roundView.setValueColor(getResources().getColor(R.color.colorPrimary));
            tvResult.setText("合格");
            tvResult.setBackgroundResource(R.drawable.shape_radius5_exam_green_bg);
        }

        int accuracy = calculateCorrectRate(result.getTotal_num(), result.getRight_num());
        // The ring's maximum is 100 and its value is the percentage from calculateCorrectRate.
        roundView.setValues(100, accuracy, "正确率");

        tvCorrect.setText(result.getRight_num() + "");
        tvError.setText(result.getWrong_num() + "");
        tvDuration.setText(result.getConsume_time() + "");

        // Saved in fields so the retake handler can compute the time left.
        limitTime = result.getLimit_time();
        examEndTime = result.getExam_end_time();

        tvExamName.setText(result.getExam_name());
        tvTitleCount.setText(result.getTotal_num() + "题");
        tvExamDuration.setText(limitTime + "分钟");
        tvExamTime.setText(DateUtil.toFullDateTime(result.getAnswer_time()));
        tvExamStartTime.setText(DateUtil.toFullDateTime(result.getExam_begin_time()));
        tvExamEndTime.setText(DateUtil.toFullDateTime(examEndTime));
    }

    /**
     * 计算正确率
     *
     * @param total 总题目数
     * @param right 正确数
     * @return int value(如果结果是90,则说明是90%)
     */
    private int calculateCorrectRate(int total, int right) {
        // Rounded to two decimals, half-up, then scaled: right 2 of total 3 gives 0.666… → 0.67 →
        // 67. A zero total gives 0.
        if (total == 0) {
            return 0;
        }
        // Building each BigDecimal from a decimal string such as "2.0" gives an exact operand, so
        // the division rounds only once, at scale 2.
        double value = new BigDecimal(Double.toString(right)).divide(new BigDecimal(Double.toString(total)), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        LogUtils.logInfo("Value=" + value);
        // Math.round is needed because the double product can fall just short: 0.29 * 100 is
        // 28.999999999999996, which a plain cast would turn into 28.
        return (int) Math.round(value * 100);
    }

    @OnClick({R.id.tv_check_exam, R.id.tv_reset_exam})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_check_exam:
                Intent intent = new Intent(context, ExamCheckActivity.class);
                // Sent under the key ExamCheckActivity reads in its initPresenter.
                intent.putExtra("EXAM_RESULT_BEAN", examResult);
                startActivity(intent);
                break;

            case R.id.tv_reset_exam:
                long nowSeconds = System.currentTimeMillis() / 1000;
                // Example: with a 60 minute limit and an exam end 1800 s from now, countTime is
                // now + 3600 and the minimum is now + 1800, so 30 minutes are left.
                long countTimeSeconds = limitTime * 60 + nowSeconds;
                long endTimeSeconds = DateUtil.parseCalendarMillis(examEndTime, "yyyyMMddHHmmss") / 1000;
                long endTime = Math.min(countTimeSeconds, endTimeSeconds);
                // Integer division truncates, so 59 seconds left gives 0 and shows the exam-ended
                // toast.
                int reminderTime = (int) ((endTime - nowSeconds) / 60);
                LogUtils.logInfo("reminderTime=" + reminderTime);
                if (reminderTime > 0) {
                    startExamAgain(reminderTime);
                    // This page is closed so going back from the new attempt does not return to
                    // the old result.
                    finish();
                } else {
                    ToastUtil.show2("本场考试已结束");
                }
                break;

            default:
                break;
        }
    }

    /**
     * 再考一次
     *
     * @param countTime 倒计时剩余时间
     */
    private void startExamAgain(int countTime) {
        Intent intent = new Intent(context, ExamActivity.class);
        // The exam person id goes under EXAM_ID, and the minutes left go under COUNT_TIME as the
        // countdown length.
        intent.putExtra("EXAM_NAME", examResult.getExam_name());
        intent.putExtra("EXAM_ID", examResult.getExam_person_id());
        intent.putExtra("COUNT_TIME", countTime);
        startActivity(intent);
    }
}

/*
 * Exercises online exams: the exam list's two tabs, taking an exam, its time limit and submission,
 * the result page with its animated value, the answer review and the retake. The home-screen and
 * dispatcher helpers come from EmergencyTest. Answers are registered on its Backend by path, and
 * requests are read back with backend.last, backend.count and param. Exam times are built relative
 * to the current clock by time(), so the app's comparisons with now land on the intended side.
 * Every question list derives from QUESTIONS, and tearDown drains queued work before closing home
 * and stopping the server.
 */
package cn.com.solbevel.pajx_spp.exam;

import static cn.com.solbevel.pajx_spp.emergency.EmergencyTest.closeHome;
import static cn.com.solbevel.pajx_spp.emergency.EmergencyTest.param;
import static cn.com.solbevel.pajx_spp.emergency.EmergencyTest.startHome;
import static cn.com.solbevel.pajx_spp.emergency.EmergencyTest.tapFunction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.emergency.EmergencyTest.Backend;
import cn.com.solbevel.pajx_spp.ui.activity.MainActivity;
import cn.com.solbevel.pajx_spp.ui.activity.exam.ExamActivity;
import cn.com.solbevel.pajx_spp.ui.activity.exam.ExamCheckActivity;
import cn.com.solbevel.pajx_spp.ui.activity.exam.ExamResultActivity;
import cn.com.solbevel.pajx_spp.ui.activity.exam.OnlineExamActivity;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ExamTest {

    /**
     * Created in setUp by Robo.server() and shut down in tearDown.
     */
    private MockWebServer server;
    private final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        server = Robo.server();
    }

    @After
    public void tearDown() throws Exception {
        // runs what is still queued, e.g. ButterKnife's re-enabling of clicks after the last tap
        Robo.until(() -> true);
        // Closes the home screen opened by startHome, once the queue has been drained.
        closeHome();
        server.shutdown();
    }

    /**
     * Formats now plus offsetMillis as yyyyMMddHHmmss in the China locale, the form the exam JSON
     * uses for its times. For example, time(-3600_000) is one hour ago, so an exam with that begin
     * time has already started.
     */
    static String time(long offsetMillis) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    /** The row view of a list once it is laid out (an XRecyclerView has a footer row after its items). */
    static View row(RecyclerView rv, int position) {
        // An XRecyclerView counts its footer in getItemCount, so position 0 is ready only once the
        // count exceeds 1. A plain RecyclerView needs a count above the position alone.
        int extra = rv instanceof XRecyclerView ? 1 : 0;
        // Waits for both data and layout, since findViewHolderForAdapterPosition returns null for
        // rows that are not laid out yet.
        Robo.until(() -> rv.getAdapter().getItemCount() > position + extra && rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps option `option` of the question shown at `position` of the exam pager. */
    static void tapOption(ExamActivity exam, int position, int option) {
        // Each pager page is a row of rvExam holding its own option list, rv_option. Tapping
        // ll_content of an option row selects or toggles that option, and the final until runs the
        // work the tap posts.
        RecyclerView options = row(exam.rvExam, position).findViewById(R.id.rv_option);
        row(options, option).findViewById(R.id.ll_content).performClick();
        Robo.until(() -> true);
    }

    /**
     * Two questions: b1 of type 1 with the single right answer B, and b2 of type 2 with right
     * answers A and C. option_answer is itself a JSON string, hence the doubly escaped quotes
     * inside it.
     */
    static final String QUESTIONS = "[{\"bank_id\":\"b1\",\"ques_title\":\"火警电话\",\"ques_type\":\"1\",\"real_answer\":\"B\","
            + "\"option_answer\":\"[{\\\"option\\\":\\\"A\\\",\\\"text\\\":\\\"110\\\"},{\\\"option\\\":\\\"B\\\",\\\"text\\\":\\\"119\\\"}]\"},"
            + "{\"bank_id\":\"b2\",\"ques_title\":\"灭火方法\",\"ques_type\":\"2\",\"real_answer\":\"A,C\","
            + "\"option_answer\":\"[{\\\"option\\\":\\\"A\\\",\\\"text\\\":\\\"隔离\\\"},{\\\"option\\\":\\\"B\\\",\\\"text\\\":\\\"助燃\\\"},"
            + "{\\\"option\\\":\\\"C\\\",\\\"text\\\":\\\"冷却\\\"}]\"}]";

    @Test
    public void waitingExamOpensTakesAndSubmitsAfterConfirming() throws Exception {
        // The exam began an hour ago and ends in a day, so it is open and its whole 30-minute
        // limit goes to the countdown.
        backend.answer("/api/exam/person/paginate", "{\"totalPage\":1,\"list\":[{\"exam_name\":\"消防考试\",\"exam_person_id\":\"ep1\","
                + "\"limit_time\":30,\"total_num\":2,\"pass_standard\":1,\"exam_begin_time\":\"" + time(-3600_000) + "\","
                + "\"exam_end_time\":\"" + time(24 * 3600_000) + "\",\"answer_time\":\"\"}]}");
        backend.answer("/api/exam/person/banklist", QUESTIONS);
        MainActivity main = startHome(server, backend);
        Intent open = tapFunction(main, 1);
        // Function 1 of the home grid is checked with af_code F10 before the list opens.
        assertEquals("F10", param(backend.last("/api/app/org/config/auth"), "af_code"));
        OnlineExamActivity list = Robo.open(open);
        // The list sends paginate more than once, and one of those requests carries begin_flag 0,
        // which the next assertion picks out.
        Robo.until(() -> backend.count("/api/exam/person/paginate") >= 2);
        assertEquals("0", param(backend.requests.stream().filter(r -> r.getPath().equals("/api/exam/person/paginate"))
                .filter(r -> "0".equals(param(r, "begin_flag"))).findFirst().get(), "begin_flag"));
        RecyclerView waiting = list.fragments.get(0).getView().findViewById(R.id.xRecyclerView);
        View item = row(waiting, 0);
        assertEquals("消防考试", ((TextView) item.findViewById(R.id.tv_exam_name)).getText().toString());
        item.findViewById(R.id.tv_exam_status).performClick();

        Intent intent = Robo.next(list);
        assertEquals("ep1", intent.getStringExtra("EXAM_ID"));
        // COUNT_TIME carries minutes. Here it is the full limit of 30, since the exam's end is a
        // day away.
        assertEquals(30, intent.getIntExtra("COUNT_TIME", 0));
        ExamActivity exam = Robo.open(intent);
        // Opening the exam posts begin with the exam_person_id, then loads the two questions from
        // banklist.
        Robo.until(() -> exam.examBeans.size() == 2);
        assertEquals("ep1", param(backend.last("/api/exam/person/begin"), "exam_person_id"));
        assertEquals("/2", exam.tvTotal.getText().toString());

        row(exam.rvExam, 0);
        // Previous on the first question only shows a toast.
        exam.findViewById(R.id.tv_previous).performClick();
        assertEquals("当前已是第一题", ShadowToast.getTextOfLatestToast());
        // On the single-choice question, tapping A then B leaves B alone, as the submitted answer
        // shows.
        tapOption(exam, 0, 0);
        tapOption(exam, 0, 1);
        exam.findViewById(R.id.tv_next).performClick();
        assertEquals("2", exam.tvCurrent.getText().toString());
        // On the multiple-choice question, tapping C then A keeps both. The submitted
        // result_answer is "A,C", in option order rather than tap order.
        tapOption(exam, 1, 2);
        tapOption(exam, 1, 0);

        // Submit only asks for confirmation: no end request goes out until the dialog's confirm is
        // tapped, so the end answer is registered just before that.
        exam.findViewById(R.id.tv_submit_exam).performClick();
        assertEquals(0, backend.count("/api/exam/person/end"));
        backend.answer("/api/exam/person/end", "null");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Robo.until(exam::isFinishing);
        JSONArray answers = new JSONArray(param(backend.last("/api/exam/person/end"), "exam_answer"));
        assertEquals("B", answers.getJSONObject(0).getString("result_answer"));
        assertEquals("A,C", answers.getJSONObject(1).getString("result_answer"));
        assertEquals("b2", answers.getJSONObject(1).getString("bank_id"));
        // After the submission, the list shows its second tab.
        assertEquals(1, ((ViewPager) list.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void takenExamShowsResultReviewsAnswersAndRetakes() throws Exception {
        // is_pass "1" puts 合格 in the taken tab's row.
        backend.answer("/api/exam/person/paginate", "{\"totalPage\":1,\"list\":[{\"exam_name\":\"消防考试\","
                + "\"exam_person_id\":\"ep1\",\"is_pass\":\"1\",\"consume_time\":12,\"answer_time\":\"" + time(-3600_000) + "\"}]}");
        // right_num is 4 of total_num 7. The end time is 20.5 minutes away, which makes the
        // retake's count 20 below.
        backend.answer("/api/exam/person/result", "{\"exam_name\":\"消防考试\",\"exam_person_id\":\"ep1\",\"is_pass\":\"1\","
                + "\"right_num\":4,\"wrong_num\":3,\"total_num\":7,\"limit_time\":30,\"consume_time\":12,"
                + "\"exam_begin_time\":\"" + time(-7200_000) + "\",\"exam_end_time\":\"" + time(20 * 60_000 + 30_000) + "\"}");
        // Adds a result_answer to each question: A for b1, whose right answer is B, and A,C for
        // b2.
        backend.answer("/api/exam/person/banklist", QUESTIONS.replace("\"real_answer\":\"B\",", "\"real_answer\":\"B\",\"result_answer\":\"A\",")
                .replace("\"real_answer\":\"A,C\",", "\"real_answer\":\"A,C\",\"result_answer\":\"A,C\","));
        OnlineExamActivity list = Robo.open(tapFunction(startHome(server, backend), 1));
        RecyclerView taken = list.fragments.get(1).getView().findViewById(R.id.xRecyclerView);
        View item = row(taken, 0);
        assertEquals("合格", ((TextView) item.findViewById(R.id.tv_exam_result)).getText().toString());
        item.performClick();

        ExamResultActivity result = Robo.open(Robo.next(list));
        Robo.until(() -> result.examResult != null);
        assertEquals("ep1", param(backend.last("/api/exam/person/result"), "exam_person_id"));
        assertEquals("7题", ((TextView) result.findViewById(R.id.tv_title_count)).getText().toString());
        Robo.advance(3000);
        // Once the animation has run, roundView's value is the share of right answers as a whole
        // percentage: 4 of 7 is 57.1 percent, shown as 57.
        assertEquals(57, result.roundView.mAnimatorValue);

        result.findViewById(R.id.tv_check_exam).performClick();
        ExamCheckActivity check = Robo.open(Robo.next(result));
        Robo.until(() -> check.examList.size() == 2);
        assertEquals("ep1", param(backend.last("/api/exam/person/banklist"), "exam_person_id"));
        // Shows 4, the result's right_num, although only b2 of the two reviewed questions was
        // answered right.
        assertEquals("4", check.tvCorrect.getText().toString());
        View first = row(check.rvExam, 0);
        // The first question's answer A differs from its right answer B, and its right-answer row
        // is visible.
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_correct_answer).getVisibility());

        // Retake starts a new ExamActivity for ep1 and finishes the result page. COUNT_TIME is 20,
        // the whole minutes left before the end time, which is less than the 30-minute limit.
        result.findViewById(R.id.tv_reset_exam).performClick();
        Intent again = Robo.next(result);
        assertEquals(ExamActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("ep1", again.getStringExtra("EXAM_ID"));
        assertEquals(20, again.getIntExtra("COUNT_TIME", 0));
        assertTrue(result.isFinishing());
    }

    @Test
    public void aResultCountingNoQuestionsShowsZeroAndUnansweredQuestionsReview() throws Exception {
        // is_pass "0" and no times at all.
        backend.answer("/api/exam/person/paginate", "{\"totalPage\":1,\"list\":[{\"exam_name\":\"消防考试\",\"exam_person_id\":\"ep1\",\"is_pass\":\"0\"}]}");
        // With total_num 0 the count reads 0题, and the animated value stays 0.
        backend.answer("/api/exam/person/result", "{\"exam_name\":\"消防考试\",\"exam_person_id\":\"ep1\",\"is_pass\":\"0\",\"right_num\":0,\"wrong_num\":0,\"total_num\":0}");
        backend.answer("/api/exam/person/banklist", QUESTIONS);
        OnlineExamActivity list = Robo.open(tapFunction(startHome(server, backend), 1));
        row(list.fragments.get(1).getView().findViewById(R.id.xRecyclerView), 0).performClick();
        ExamResultActivity result = Robo.open(Robo.next(list));
        Robo.until(() -> result.examResult != null);
        Robo.advance(3000);
        assertEquals("0题", ((TextView) result.findViewById(R.id.tv_title_count)).getText().toString());
        assertEquals(0, result.roundView.mAnimatorValue);

        result.findViewById(R.id.tv_check_exam).performClick();
        ExamCheckActivity check = Robo.open(Robo.next(result));
        Robo.until(() -> check.examList.size() == 2);
        // A question without a result_answer still shows its right-answer row.
        assertEquals(View.VISIBLE, row(check.rvExam, 0).findViewById(R.id.rl_correct_answer).getVisibility());
    }

    @Test
    public void startedExamGetsWhatIsLeftAndBackOrTimeUpAsksBeforeSubmitting() throws Exception {
        // The first entry begins an hour from now, so tapping it is refused. The second began an
        // hour ago, was first answered ten minutes ago, has a 60-minute limit and ends in 20.5
        // minutes.
        backend.answer("/api/exam/person/paginate", "{\"totalPage\":1,\"list\":[{\"exam_name\":\"未开始\",\"exam_person_id\":\"ep0\","
                + "\"limit_time\":60,\"exam_begin_time\":\"" + time(3600_000) + "\",\"exam_end_time\":\"" + time(7200_000) + "\"},"
                + "{\"exam_name\":\"消防考试\",\"exam_person_id\":\"ep1\",\"limit_time\":60,\"exam_begin_time\":\"" + time(-3600_000)
                + "\",\"exam_end_time\":\"" + time(20 * 60_000 + 30_000) + "\",\"answer_time\":\"" + time(-10 * 60_000) + "\"}]}");
        // Joins two copies of QUESTIONS into one array of four questions (b1, b2, b1, b2). It
        // turns the first copy's closing "]\"}]" into "]\"}," and drops the second copy's opening
        // bracket.
        backend.answer("/api/exam/person/banklist", QUESTIONS.replace("]\"}]", "]\"},") + QUESTIONS.substring(1));
        // The list is opened directly instead of through the home screen, so the dispatcher and
        // the login token are set by hand.
        server.setDispatcher(backend);
        SharePreferencesUtil.getInstance().putString2("LOGIN_TOKEN", "t");
        OnlineExamActivity list = Robo.open(new Intent(RuntimeEnvironment.getApplication(), OnlineExamActivity.class)
                .putExtra("TITLE", "线上考试"));
        RecyclerView waiting = list.fragments.get(0).getView().findViewById(R.id.xRecyclerView);
        row(waiting, 0).findViewById(R.id.tv_exam_status).performClick();
        assertEquals("考试未开始或已结束", ShadowToast.getTextOfLatestToast());
        // No activity is started for an exam that has not begun.
        assertEquals(null, Robo.next(list));
        // first answered 10 minutes ago with a 60-minute limit, but the exam ends in 20 minutes
        row(waiting, 1).findViewById(R.id.tv_exam_status).performClick();
        Intent intent = Robo.next(list);
        // The limit leaves 60 - 10 = 50 minutes, but the end is 20.5 minutes away, so the count is
        // the smaller value, 20.
        assertEquals(20, intent.getIntExtra("COUNT_TIME", 0));

        ExamActivity exam = Robo.open(intent);
        Robo.until(() -> exam.examBeans.size() == 4);
        // an answer taken back after its question was shown anew counts as taken back
        tapOption(exam, 0, 1);
        // Moving three pages forward and three back shows question 0 anew before its option is
        // tapped a second time.
        for (int i = 0; i < 3; i++) {
            exam.findViewById(R.id.tv_next).performClick();
            Robo.until(() -> true);
        }
        for (int i = 0; i < 3; i++) {
            exam.findViewById(R.id.tv_previous).performClick();
            Robo.until(() -> true);
        }
        tapOption(exam, 0, 1);
        // The second tap on the same option removed it, so the first question has no answer.
        assertTrue(exam.examBeans.get(0).getAnswerOptions().isEmpty());
        // Back asks the same submit question as the submit button, and cancelling keeps the exam
        // open.
        exam.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您确定要提交试卷吗？提交后将不可修改！", ((TextView) ask.findViewById(R.id.tv_des)).getText().toString());
        ask.findViewById(R.id.tv_cancel).performClick();
        assertTrue(!exam.isFinishing());

        // Advancing the clock past the 20 minutes ends the countdown.
        Robo.advance(20 * 60_000 + 1000);
        Dialog timeUp = ShadowDialog.getLatestDialog();
        assertTrue(timeUp != ask);
        assertEquals("考试时间到，请您提交试卷！", ((TextView) timeUp.findViewById(R.id.tv_des)).getText().toString());
        // The time-up dialog is a new one and cannot be cancelled. The clock reads 00:00:00, and
        // still nothing is posted until its confirm is tapped.
        assertTrue(!Shadows.shadowOf(timeUp).isCancelable());
        assertEquals("00:00:00", exam.tvReminderTime.getText().toString());
        assertEquals(0, backend.count("/api/exam/person/end"));
        timeUp.findViewById(R.id.tv_confirm).performClick();
        Robo.until(exam::isFinishing);
        assertEquals("ep1", param(backend.last("/api/exam/person/end"), "exam_person_id"));
        // The answer that was taken back is submitted as an empty result_answer.
        assertEquals("", new JSONArray(param(backend.last("/api/exam/person/end"), "exam_answer")).getJSONObject(0)
                .getString("result_answer"));
    }
}

/*
 * A mutable record of one question's text, type, identifiers and answer strings, together with a
 * list of ExamOptionBean entries and a boolean flag. No constructor is declared, so every field
 * starts as null or false and is filled one field at a time.
 */
package cn.com.solbevel.pajx_spp.bean.exam;

import java.util.List;

public class ExamBean {

    public String ques_title;
    public String bank_id;
    public String ques_type;
    public String exam_person_id;
    public String option_answer;
    public String answer_status;
    public String real_answer;
    public String result_answer;
    /**
     * The setter stores this reference and the getter returns it directly, so changes made through
     * the returned list show up in this object.
     */
    public List<ExamOptionBean> answerOptions;
    /**
     * The getter and setter for this flag are named isAnswer and setAnswer rather than after the
     * field. Anything that maps properties by accessor name under the JavaBeans convention
     * therefore sees a property called answer, not isAnswer.
     */
    public boolean isAnswer;

    public boolean isAnswer() {
        return isAnswer;
    }

    public void setAnswer(boolean answer) {
        isAnswer = answer;
    }

    public String getQues_title() {
        return ques_title;
    }

    public void setQues_title(String ques_title) {
        this.ques_title = ques_title;
    }

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getQues_type() {
        return ques_type;
    }

    public void setQues_type(String ques_type) {
        this.ques_type = ques_type;
    }

    public String getExam_person_id() {
        return exam_person_id;
    }

    public void setExam_person_id(String exam_person_id) {
        this.exam_person_id = exam_person_id;
    }

    public String getOption_answer() {
        return option_answer;
    }

    public void setOption_answer(String option_answer) {
        this.option_answer = option_answer;
    }

    public String getAnswer_status() {
        return answer_status;
    }

    public void setAnswer_status(String answer_status) {
        this.answer_status = answer_status;
    }

    public String getReal_answer() {
        return real_answer;
    }

    public void setReal_answer(String real_answer) {
        this.real_answer = real_answer;
    }

    public String getResult_answer() {
        return result_answer;
    }

    public void setResult_answer(String result_answer) {
        this.result_answer = result_answer;
    }

    public List<ExamOptionBean> getAnswerOptions() {
        return answerOptions;
    }

    public void setAnswerOptions(List<ExamOptionBean> answerOptions) {
        this.answerOptions = answerOptions;
    }

}

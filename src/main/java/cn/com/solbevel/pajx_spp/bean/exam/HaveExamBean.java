/*
 * A mutable holder of four string fields about an exam. The only constructor sets exam_result,
 * leaving exam_time, exam_name and exam_duration null until their setters are called.
 */
package cn.com.solbevel.pajx_spp.bean.exam;

public class HaveExamBean {
    public String exam_time;
    public String exam_name;
    public String exam_result;
    public String exam_duration;

    /**
     * This is the only constructor, so no no-argument instance can be made, and any code that
     * creates one must pass exam_result, which may be null.
     */
    public HaveExamBean(String exam_result) {
        this.exam_result = exam_result;
    }

    public String getExam_duration() {
        return exam_duration;
    }

    public void setExam_duration(String exam_duration) {
        this.exam_duration = exam_duration;
    }

    public String getExam_name() {
        return exam_name;
    }

    public void setExam_name(String exam_name) {
        this.exam_name = exam_name;
    }

    public String getExam_result() {
        return exam_result;
    }

    public void setExam_result(String exam_result) {
        this.exam_result = exam_result;
    }

    public String getExam_time() {
        return exam_time;
    }

    public void setExam_time(String exam_time) {
        this.exam_time = exam_time;
    }

}

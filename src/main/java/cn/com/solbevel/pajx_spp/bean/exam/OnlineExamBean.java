/*
 * A page of exam list entries: it extends BasePagingBean and adds a list of ListBean rows, each a
 * mutable record of an exam's times, names, identifiers, status strings and int limits and counts.
 * Neither class declares a constructor, so both start with a null list or with null and zero
 * fields. They are filled through the public fields or the setters.
 */
package cn.com.solbevel.pajx_spp.bean.exam;

import cn.com.solbevel.pajx_spp.bean.BasePagingBean;

import java.util.List;

public class OnlineExamBean extends BasePagingBean {

    /**
     * The list is held and returned by reference and stays null until a value is set, so code that
     * iterates it must allow for null.
     */
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class: it holds no reference to an enclosing page, so rows can be built and
     * kept on their own.
     */
    public static class ListBean {
        /**
         * answer_time, create_time and the exam begin and end times are kept as plain strings, so
         * no parsing or time-zone handling happens here. Any comparison or arithmetic on them has
         * to convert them first.
         */
        public String answer_time;
        public String begin_flag;
        /**
         * consume_time, limit_time, pass_standard and total_num are primitive ints that default to
         * 0, so a zero cannot be told apart from a value that was never set.
         */
        public int consume_time;
        public String create_time;
        public String exam_begin_time;
        public String exam_end_time;
        public String exam_name;
        public String exam_person_id;
        /**
         * Status and flag fields such as begin_flag, exam_status, is_pass and publish_status are
         * stored as raw strings, and nothing here checks them against allowed values.
         */
        public String exam_status;
        public String is_pass;
        public int limit_time;
        public String org_exam_id;
        public String org_id;
        public int pass_standard;
        public String person_id;
        public String publish_status;
        public int total_num;

        public String getAnswer_time() {
            return answer_time;
        }

        public void setAnswer_time(String answer_time) {
            this.answer_time = answer_time;
        }

        public String getBegin_flag() {
            return begin_flag;
        }

        public void setBegin_flag(String begin_flag) {
            this.begin_flag = begin_flag;
        }

        public int getConsume_time() {
            return consume_time;
        }

        public void setConsume_time(int consume_time) {
            this.consume_time = consume_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getExam_begin_time() {
            return exam_begin_time;
        }

        public void setExam_begin_time(String exam_begin_time) {
            this.exam_begin_time = exam_begin_time;
        }

        public String getExam_end_time() {
            return exam_end_time;
        }

        public void setExam_end_time(String exam_end_time) {
            this.exam_end_time = exam_end_time;
        }

        public String getExam_name() {
            return exam_name;
        }

        public void setExam_name(String exam_name) {
            this.exam_name = exam_name;
        }

        public String getExam_person_id() {
            return exam_person_id;
        }

        public void setExam_person_id(String exam_person_id) {
            this.exam_person_id = exam_person_id;
        }

        public String getExam_status() {
            return exam_status;
        }

        public void setExam_status(String exam_status) {
            this.exam_status = exam_status;
        }

        public String getIs_pass() {
            return is_pass;
        }

        public void setIs_pass(String is_pass) {
            this.is_pass = is_pass;
        }

        public int getLimit_time() {
            return limit_time;
        }

        public void setLimit_time(int limit_time) {
            this.limit_time = limit_time;
        }

        public String getOrg_exam_id() {
            return org_exam_id;
        }

        public void setOrg_exam_id(String org_exam_id) {
            this.org_exam_id = org_exam_id;
        }

        public String getOrg_id() {
            return org_id;
        }

        public void setOrg_id(String org_id) {
            this.org_id = org_id;
        }

        public int getPass_standard() {
            return pass_standard;
        }

        public void setPass_standard(int pass_standard) {
            this.pass_standard = pass_standard;
        }

        public String getPerson_id() {
            return person_id;
        }

        public void setPerson_id(String person_id) {
            this.person_id = person_id;
        }

        public String getPublish_status() {
            return publish_status;
        }

        public void setPublish_status(String publish_status) {
            this.publish_status = publish_status;
        }

        public int getTotal_num() {
            return total_num;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }
    }
}

/*
 * A flat result record for one exam attempt that can be passed across Android component boundaries
 * as a Parcelable. The only constructor takes a Parcel, and it reads the fourteen fields in
 * exactly the order writeToParcel writes them, using readString/writeString for strings and
 * readInt/writeInt for ints. CREATOR is the hook the platform uses to rebuild instances from that
 * data. After creation, the fields change only through the public fields or the setters.
 */
package cn.com.solbevel.pajx_spp.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamResultBean implements Parcelable {

    public String answer_time;
    public int consume_time;
    public String exam_begin_time;
    public String exam_end_time;
    public String exam_name;
    public String exam_person_id;
    public String is_pass;
    public int limit_time;
    public String org_exam_id;
    public int pass_standard;
    public String publish_status;
    public int right_num;
    public int total_num;
    public int wrong_num;

    /**
     * Because this is the only constructor, instances come only from a Parcel. The reads must keep
     * the same sequence and types as writeToParcel, because Parcel data carries no field names,
     * and one swapped or missing read shifts every later value into the wrong field.
     */
    public ExamResultBean(Parcel in) {
        answer_time = in.readString();
        consume_time = in.readInt();
        exam_begin_time = in.readString();
        exam_end_time = in.readString();
        exam_name = in.readString();
        exam_person_id = in.readString();
        is_pass = in.readString();
        limit_time = in.readInt();
        org_exam_id = in.readString();
        pass_standard = in.readInt();
        publish_status = in.readString();
        right_num = in.readInt();
        total_num = in.readInt();
        wrong_num = in.readInt();
    }

    /**
     * The Android runtime finds this static field by the name CREATOR to unmarshal the class.
     * createFromParcel delegates to the Parcel constructor, and newArray allocates an array of
     * nulls of the requested size.
     */
    public static final Creator<ExamResultBean> CREATOR = new Creator<ExamResultBean>() {
        @Override
        public ExamResultBean createFromParcel(Parcel in) {
            return new ExamResultBean(in);
        }

        @Override
        public ExamResultBean[] newArray(int size) {
            return new ExamResultBean[size];
        }
    };

    public String getAnswer_time() {
        return answer_time;
    }

    public void setAnswer_time(String answer_time) {
        this.answer_time = answer_time;
    }

    public int getConsume_time() {
        return consume_time;
    }

    public void setConsume_time(int consume_time) {
        this.consume_time = consume_time;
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

    public int getPass_standard() {
        return pass_standard;
    }

    public void setPass_standard(int pass_standard) {
        this.pass_standard = pass_standard;
    }

    public String getPublish_status() {
        return publish_status;
    }

    public void setPublish_status(String publish_status) {
        this.publish_status = publish_status;
    }

    public int getRight_num() {
        return right_num;
    }

    public void setRight_num(int right_num) {
        this.right_num = right_num;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public int getWrong_num() {
        return wrong_num;
    }

    public void setWrong_num(int wrong_num) {
        this.wrong_num = wrong_num;
    }

    /**
     * Returns 0 because no field holds a file descriptor or another special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. For example, exam_name is
     * the fifth value written and the fifth read, so a new field inserted here must be inserted at
     * the same spot there. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(answer_time);
        parcel.writeInt(consume_time);
        parcel.writeString(exam_begin_time);
        parcel.writeString(exam_end_time);
        parcel.writeString(exam_name);
        parcel.writeString(exam_person_id);
        parcel.writeString(is_pass);
        parcel.writeInt(limit_time);
        parcel.writeString(org_exam_id);
        parcel.writeInt(pass_standard);
        parcel.writeString(publish_status);
        parcel.writeInt(right_num);
        parcel.writeInt(total_num);
        parcel.writeInt(wrong_num);
    }
}

package cn.com.solbevel.pajx_spp.bean.exam;

/**
 * One answer option of a question, parsed from option_answer: its letter (option), its text, and
 * whether the user ticked it (check, written back into option_answer).
 */
public class ExamOptionBean {

    public String option;
    public String text;
    public boolean check;

    public String getOption() {
        return option;
    }

    public String getText() {
        return text;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

/*
 * Holds one parsed option and its tick state. equals and hashCode both use only option and text,
 * so a ticked and an unticked copy are equal, while the same letter with different text is not;
 * null fields compare equal through Objects.equals.
 */
package cn.com.solbevel.pajx_spp.bean.exam;

import java.util.Objects;

/**
 * One answer option of a question, parsed from option_answer: its letter (option), its text, and
 * whether the user ticked it (check, written back into option_answer).
 */
public class ExamOptionBean {

    public String option;
    public String text;
    /**
     * Not part of equals or hashCode, so toggling it never changes where the option sits in a hash
     * set.
     */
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

    /**
     * The same option of a question, whether or not it is ticked: ExamAdapter parses the options
     * anew on every bind and takes an answer back with List.remove.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ExamOptionBean && Objects.equals(option, ((ExamOptionBean) o).option)
                && Objects.equals(text, ((ExamOptionBean) o).text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(option, text);
    }
}

/*
 * Holds three string values tied together by one identifier; all three are set at once through the
 * constructor and can be read or replaced afterwards through plain getters and setters.
 */
package cn.com.solbevel.pajx_spp.bean.exam;

public class AnswerOptionBean {

    public String bank_id;
    public String real_answer;
    public String result_answer;

    /**
     * There is no default constructor, so every instance is built with all three values, and nulls
     * are stored just as given.
     */
    public AnswerOptionBean(String bank_id, String real_answer, String result_answer) {
        this.bank_id = bank_id;
        this.real_answer = real_answer;
        this.result_answer = result_answer;
    }

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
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
}

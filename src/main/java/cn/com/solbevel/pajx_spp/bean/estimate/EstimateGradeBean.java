/*
 * Pairs a grade label and its description with an int view_type, all set together by the only
 * constructor, so every instance needs all three values up front.
 */
package cn.com.solbevel.pajx_spp.bean.estimate;

public class EstimateGradeBean {

    public String type_des;
    public String type_grade;
    public int view_type;

    /**
     * Parameters run view_type, grade, description, the reverse of the order the fields are
     * declared in.
     */
    public EstimateGradeBean(int view_type, String type_grade, String type_des) {
        this.view_type = view_type;
        this.type_grade = type_grade;
        this.type_des = type_des;
    }

    public String getType_des() {
        return type_des;
    }

    public void setType_des(String type_des) {
        this.type_des = type_des;
    }

    public String getType_grade() {
        return type_grade;
    }

    public void setType_grade(String type_grade) {
        this.type_grade = type_grade;
    }

    public int getView_type() {
        return view_type;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }
}

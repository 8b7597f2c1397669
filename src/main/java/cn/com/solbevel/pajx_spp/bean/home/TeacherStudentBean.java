/*
 * Mirrors the nested response: pajx_result holds status and data, and data holds the two counts.
 */
package cn.com.solbevel.pajx_spp.bean.home;

/**
 * Teacher and student counts from api/pajx/scl/stuandtea/count, wrapped in pajx_result (status
 * 200 = ok).
 */
public class TeacherStudentBean {

    public PajxResultBean pajx_result;

    public PajxResultBean getPajx_result() {
        return pajx_result;
    }

    public static class PajxResultBean {

        public int status;
        public DataBean data;

        public int getStatus() {
            return status;
        }

        public DataBean getData() {
            return data;
        }

        /**
         * The counts, as number strings.
         */
        public static class DataBean {

            /**
             * Kept as strings, so a caller must parse them before any arithmetic, and a blank or
             * missing value cannot be parsed as a number.
             */
            public String stu_count;
            public String tea_count;

            public String getStu_count() {
                return stu_count;
            }

            public String getTea_count() {
                return tea_count;
            }
        }
    }
}

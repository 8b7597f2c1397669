/*
 * Holds one record of device values, all as strings, from ids and names through school, vendor,
 * status and creator details to three stream fields named rtsp, rtmp and hls. Each field is public
 * and also has a getter and setter that store or return the value as given, with no parsing or
 * checks. XstDevicesBean groups these records into lists.
 */
package cn.com.solbevel.pajx_spp.bean.xst;

/**
 * desc 校史查询的Bean
 */
public class XstBean {
    /**
     * The class declares no constructor, so every field starts null until it is assigned, either
     * directly or through its setter.
     */
    public String equ_id;
    public String equ_no;
    public String equ_name;
    public String equ_desc;
    public String equ_position;
    /**
     * equ_type and equ_type_name are separate fields that are not kept in step: setting one leaves
     * the other unchanged.
     */
    public String equ_type;
    public String equ_type_name;
    /**
     * scl_id and scl_name are likewise independent, and neither is looked up from the other.
     */
    public String scl_id;
    public String scl_name;
    public String equ_vender;
    /**
     * Kept as a string like the other flags here, so callers compare text rather than numbers.
     */
    public String status_flag;
    public String remark;
    public String create_oper_id;
    public String create_oper_name;
    public String create_time;
    public String camera_status;
    /**
     * These three fields are independent of each other: setting one neither fills nor clears the
     * others.
     */
    public String rtsp;
    public String rtmp;
    public String hls;


    /**
     * Getters return the stored reference, so a field that was never set comes back as null.
     */
    public String getEqu_id() {
        return equ_id;
    }

    public void setEqu_id(String equ_id) {
        this.equ_id = equ_id;
    }

    public String getEqu_no() {
        return equ_no;
    }

    public void setEqu_no(String equ_no) {
        this.equ_no = equ_no;
    }

    public String getEqu_name() {
        return equ_name;
    }

    public void setEqu_name(String equ_name) {
        this.equ_name = equ_name;
    }

    public String getEqu_desc() {
        return equ_desc;
    }

    public void setEqu_desc(String equ_desc) {
        this.equ_desc = equ_desc;
    }

    public String getEqu_position() {
        return equ_position;
    }

    public void setEqu_position(String equ_position) {
        this.equ_position = equ_position;
    }

    public String getEqu_type() {
        return equ_type;
    }

    public void setEqu_type(String equ_type) {
        this.equ_type = equ_type;
    }

    public String getEqu_type_name() {
        return equ_type_name;
    }

    public void setEqu_type_name(String equ_type_name) {
        this.equ_type_name = equ_type_name;
    }


    public String getScl_id() {
        return scl_id;
    }

    public void setScl_id(String scl_id) {
        this.scl_id = scl_id;
    }

    public String getScl_name() {
        return scl_name;
    }

    public void setScl_name(String scl_name) {
        this.scl_name = scl_name;
    }

    public String getEqu_vender() {
        return equ_vender;
    }

    public void setEqu_vender(String equ_vender) {
        this.equ_vender = equ_vender;
    }

    public String getStatus_flag() {
        return status_flag;
    }

    public void setStatus_flag(String status_flag) {
        this.status_flag = status_flag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreate_oper_id() {
        return create_oper_id;
    }

    public void setCreate_oper_id(String create_oper_id) {
        this.create_oper_id = create_oper_id;
    }

    public String getCreate_oper_name() {
        return create_oper_name;
    }

    public void setCreate_oper_name(String create_oper_name) {
        this.create_oper_name = create_oper_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCamera_status() {
        return camera_status;
    }

    public void setCamera_status(String camera_status) {
        this.camera_status = camera_status;
    }


    public String getRtsp() {
        return rtsp;
    }

    public void setRtsp(String rtsp) {
        this.rtsp = rtsp;
    }

    public String getRtmp() {
        return rtmp;
    }

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }

    public String getHls() {
        return hls;
    }

    public void setHls(String hls) {
        this.hls = hls;
    }
}

/*
 * A contact record made of string fields that can be passed between Android components as a
 * Parcelable. It can be built empty, from just user_id and user_name, or from a Parcel. The Parcel
 * constructor and writeToParcel handle all twenty-one fields in the same fixed order, so the two
 * must always change together. Nothing here validates or derives values: each getter returns the
 * stored string as is, and sortLetters is a plain field that callers set and that travels in the
 * Parcel like the rest.
 */
package cn.com.solbevel.pajx_spp.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeContactBean implements Parcelable {

    public String create_oper_id;
    public String create_time;
    public String dept_id;
    public String dept_name;
    public String isadmin;
    public String last_login_ip;
    public String last_login_time;
    public String remark;
    public String role_name;
    public String scl_id;
    public String scl_name;

    /**
     * Sets only the two identity fields and leaves every other field null. It sits above the
     * declarations of status_flag and the user fields, which Java allows because field declaration
     * order does not restrict what a constructor body may assign.
     */
    public HomeContactBean(String user_id, String user_name) {
        this.user_id = user_id;
        this.user_name = user_name;
    }

    public String status_flag;
    public String update_oper_id;
    public String update_time;
    public String user_email;
    public String user_gender;
    public String user_id;
    public String user_name;
    public String user_phone;
    public String user_role;
    /**
     * Stays null unless setSortLetters or direct assignment gives it a value. It is the last value
     * written to and read from the Parcel, so it survives a round trip.
     */
    public String sortLetters;//显示数据拼音的首字母

    public String getCreate_oper_id() {
        return create_oper_id;
    }

    public void setCreate_oper_id(String create_oper_id) {
        this.create_oper_id = create_oper_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getIsadmin() {
        return isadmin;
    }

    public void setIsadmin(String isadmin) {
        this.isadmin = isadmin;
    }

    public String getLast_login_ip() {
        return last_login_ip;
    }

    public void setLast_login_ip(String last_login_ip) {
        this.last_login_ip = last_login_ip;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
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

    public String getStatus_flag() {
        return status_flag;
    }

    public void setStatus_flag(String status_flag) {
        this.status_flag = status_flag;
    }

    public String getUpdate_oper_id() {
        return update_oper_id;
    }

    public void setUpdate_oper_id(String update_oper_id) {
        this.update_oper_id = update_oper_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_gender() {
        return user_gender;
    }

    public void setUser_gender(String user_gender) {
        this.user_gender = user_gender;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_role() {
        return user_role;
    }

    public void setUser_role(String user_role) {
        this.user_role = user_role;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * Reads the twenty-one strings in exactly the order writeToParcel writes them. Parcel data has
     * no field names, so a read moved or dropped here would shift later values into the wrong
     * fields; for example, the user_name value would land in user_id.
     */
    public HomeContactBean(Parcel in) {
        create_oper_id = in.readString();
        create_time = in.readString();
        dept_id = in.readString();
        dept_name = in.readString();
        isadmin = in.readString();
        last_login_ip = in.readString();
        last_login_time = in.readString();
        remark = in.readString();
        role_name = in.readString();
        scl_id = in.readString();
        scl_name = in.readString();
        status_flag = in.readString();
        update_oper_id = in.readString();
        update_time = in.readString();
        user_email = in.readString();
        user_gender = in.readString();
        user_id = in.readString();
        user_name = in.readString();
        user_phone = in.readString();
        user_role = in.readString();
        sortLetters = in.readString();
    }

    /**
     * The no-argument constructor leaves every field null, for code that fills the object through
     * setters afterwards.
     */
    public HomeContactBean() {

    }

    /**
     * The runtime looks up this static field by the name CREATOR to rebuild instances.
     * createFromParcel hands off to the Parcel constructor, and newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<HomeContactBean> CREATOR = new Creator<HomeContactBean>() {
        @Override
        public HomeContactBean createFromParcel(Parcel in) {
            return new HomeContactBean(in);
        }

        @Override
        public HomeContactBean[] newArray(int size) {
            return new HomeContactBean[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor or another special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the same order the Parcel constructor reads: create_oper_id comes first,
     * sortLetters last, and user_id is the seventeenth value on both sides. The flags argument is
     * ignored.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(create_oper_id);
        parcel.writeString(create_time);
        parcel.writeString(dept_id);
        parcel.writeString(dept_name);
        parcel.writeString(isadmin);
        parcel.writeString(last_login_ip);
        parcel.writeString(last_login_time);
        parcel.writeString(remark);
        parcel.writeString(role_name);
        parcel.writeString(scl_id);
        parcel.writeString(scl_name);
        parcel.writeString(status_flag);
        parcel.writeString(update_oper_id);
        parcel.writeString(update_time);
        parcel.writeString(user_email);
        parcel.writeString(user_gender);
        parcel.writeString(user_id);
        parcel.writeString(user_name);
        parcel.writeString(user_phone);
        parcel.writeString(user_role);
        parcel.writeString(sortLetters);
    }
}

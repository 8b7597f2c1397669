/*
 * Serves both as the JSON shape of a device and as a Room entity, so Room maps each field to a
 * column of the same name.
 */
package cn.com.solbevel.pajx_spp.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A school device as the server lists it (api/sys/equipment/ipc/info/sclequip), kept in the Room
 * table "deviceBean", one row per equipment type. The broadcast server is the device of type "1".
 */
@Entity(tableName = "deviceBean")
public class SchoolDeviceBean {
    /**
     * equ_type is the primary key, so saving a second device of the same type replaces the first
     * or conflicts with it, depending on the insert's conflict strategy; it must not be null.
     */
    @NonNull
    @PrimaryKey
    public String equ_type;
    public String dic_name;
    public String equ_hard_ver;
    public String equ_id;
    public String equ_ip;
    public String equ_name;
    public String equ_no;
    /**
     * Stored as an int, so a missing port reads as 0.
     */
    public int equ_port;
    public String equ_soft_ver;
    public String scl_id;

    @NonNull
    public String getEqu_type() {
        return equ_type;
    }

    public void setEqu_type(@NonNull String equ_type) {
        this.equ_type = equ_type;
    }

    public String getDic_name() {
        return dic_name;
    }

    public void setDic_name(String dic_name) {
        this.dic_name = dic_name;
    }

    public String getEqu_hard_ver() {
        return equ_hard_ver;
    }

    public void setEqu_hard_ver(String equ_hard_ver) {
        this.equ_hard_ver = equ_hard_ver;
    }

    public String getEqu_id() {
        return equ_id;
    }

    public void setEqu_id(String equ_id) {
        this.equ_id = equ_id;
    }

    public String getEqu_ip() {
        return equ_ip;
    }

    public void setEqu_ip(String equ_ip) {
        this.equ_ip = equ_ip;
    }

    public String getEqu_name() {
        return equ_name;
    }

    public void setEqu_name(String equ_name) {
        this.equ_name = equ_name;
    }

    public String getEqu_no() {
        return equ_no;
    }

    public void setEqu_no(String equ_no) {
        this.equ_no = equ_no;
    }

    public int getEqu_port() {
        return equ_port;
    }

    public void setEqu_port(int equ_port) {
        this.equ_port = equ_port;
    }

    public String getEqu_soft_ver() {
        return equ_soft_ver;
    }

    public void setEqu_soft_ver(String equ_soft_ver) {
        this.equ_soft_ver = equ_soft_ver;
    }

    public String getScl_id() {
        return scl_id;
    }

    public void setScl_id(String scl_id) {
        this.scl_id = scl_id;
    }
}

/*
 * Groups a list of XstBean records under a name and a count.
 */
package cn.com.solbevel.pajx_spp.bean.xst;

import java.util.List;

/**
 * desc  校史设备集合
 */
public class XstDevicesBean {
    public String camera_group_name;
    /**
     * Stored as given. Neither the constructor nor the setters derive it from the size of
     * camera_group_list, so the two can differ, for example a count of 5 with a 3-item list.
     */
    public int camera_group_num;
    public List<XstBean> camera_group_list;

    /**
     * Keeps the list reference passed in, so later changes to that list show through
     * getCamera_group_list.
     */
    public XstDevicesBean(String camera_group_name, int camera_group_num, List<XstBean> camera_group_list) {
        this.camera_group_name = camera_group_name;
        this.camera_group_num = camera_group_num;
        this.camera_group_list = camera_group_list;
    }

    public String getCamera_group_name() {
        return camera_group_name;
    }

    public void setCamera_group_name(String camera_group_name) {
        this.camera_group_name = camera_group_name;
    }

    public int getCamera_group_num() {
        return camera_group_num;
    }

    public void setCamera_group_num(int camera_group_num) {
        this.camera_group_num = camera_group_num;
    }

    public List<XstBean> getCamera_group_list() {
        return camera_group_list;
    }

    public void setCamera_group_list(List<XstBean> camera_group_list) {
        this.camera_group_list = camera_group_list;
    }
}

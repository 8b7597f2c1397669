/*
 * Room entity stored in the emergencyPlan table, one row per plan step keyed by id. It carries the
 * step fields of EmergencyInfoBean.PlanStepsBean plus progress_status, file_id, node_id and
 * is_play, with no receive_user_name. Each public field becomes a column named after it, so
 * renaming a field renames its column and changes the table schema.
 */
package cn.com.solbevel.pajx_spp.bean.emergency;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "emergencyPlan")
public class EmergencyProgressBean {

    public String broadcast_type;
    public String emer_id;
    /**
     * Marked NonNull so the key column is NOT NULL; two steps sharing an id map to the same row
     * rather than to two rows.
     */
    @NonNull
    @PrimaryKey
    public String id;
    public String step_broadcast_url;
    public String step_content;
    public String step_type;
    public String progress_status;
    public String file_id;
    public int step_order;
    public int node_id;
    /**
     * Room stores a boolean as an integer column, 0 for false and 1 for true; the getter isIs_play
     * follows the JavaBean is-prefix for booleans.
     */
    public boolean is_play;

    public String getBroadcast_type() {
        return broadcast_type;
    }

    public void setBroadcast_type(String broadcast_type) {
        this.broadcast_type = broadcast_type;
    }

    public String getEmer_id() {
        return emer_id;
    }

    public void setEmer_id(String emer_id) {
        this.emer_id = emer_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStep_broadcast_url() {
        return step_broadcast_url;
    }

    public void setStep_broadcast_url(String step_broadcast_url) {
        this.step_broadcast_url = step_broadcast_url;
    }

    public String getStep_content() {
        return step_content;
    }

    public void setStep_content(String step_content) {
        this.step_content = step_content;
    }

    public String getStep_type() {
        return step_type;
    }

    public void setStep_type(String step_type) {
        this.step_type = step_type;
    }

    public String getProgress_status() {
        return progress_status;
    }

    public void setProgress_status(String progress_status) {
        this.progress_status = progress_status;
    }

    public int getStep_order() {
        return step_order;
    }

    public void setStep_order(int step_order) {
        this.step_order = step_order;
    }

    public int getNode_id() {
        return node_id;
    }

    public void setNode_id(int node_id) {
        this.node_id = node_id;
    }

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public boolean isIs_play() {
        return is_play;
    }

    public void setIs_play(boolean is_play) {
        this.is_play = is_play;
    }
}

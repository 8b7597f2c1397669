/*
 * Room data access for the emergencyPlan table: bulk or single inserts, per-step updates by id,
 * and clearing or reading all rows.
 */
package cn.com.solbevel.pajx_spp.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.com.solbevel.pajx_spp.bean.emergency.EmergencyProgressBean;

import java.util.List;

@Dao
public interface EmergencyPlanDao {

    /**
     * REPLACE deletes and reinserts a row whose id already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<EmergencyProgressBean> beans);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(EmergencyProgressBean bean);

    /**
     * The boolean is stored as 1 or 0 in is_play. A step_id with no matching row changes nothing.
     */
    @Query("UPDATE emergencyPlan SET progress_status = :progress_status,is_play = :is_play WHERE id = :step_id")
    void updateProgressStatus(String progress_status, boolean is_play, String step_id);

    @Query("UPDATE emergencyPlan SET is_play = :is_play WHERE id = :step_id")
    void updatePlayState(boolean is_play, String step_id);

    @Query("DELETE FROM emergencyPlan")
    void deleteAll();

    @Query("SELECT * FROM emergencyPlan")
    List<EmergencyProgressBean> getAll();
}

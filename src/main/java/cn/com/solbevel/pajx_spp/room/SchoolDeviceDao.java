/*
 * Declares Room queries for the deviceBean table: read all devices, look one up by equ_type,
 * replace-insert a list and clear the table, plus a replace-insert of one EmergencyProgressBean.
 */
package cn.com.solbevel.pajx_spp.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.com.solbevel.pajx_spp.bean.SchoolDeviceBean;
import cn.com.solbevel.pajx_spp.bean.emergency.EmergencyProgressBean;

import java.util.List;

@Dao
public interface SchoolDeviceDao {
  @Query("SELECT * FROM deviceBean")
  List<SchoolDeviceBean> getAll();
  //根据equ_type获取设备信息
  @Query("SELECT * FROM deviceBean WHERE equ_type = :equ_type")
  SchoolDeviceBean getByEquType(String equ_type);
  /**
   * The implementation writes this bean to the emergencyPlan table, the same table
   * EmergencyPlanDao writes to.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(EmergencyProgressBean progressBean);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertAll(List<SchoolDeviceBean> deviceBeans);

  @Query("DELETE FROM deviceBean")
  void deleteAll();
}

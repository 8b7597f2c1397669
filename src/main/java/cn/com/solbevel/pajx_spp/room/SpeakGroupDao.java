/*
 * Declares the Room queries over the speakGroup table. They read all rows, read one row by exact
 * name or id, match or delete rows by id pattern with LIKE, rename by id, count rows, and insert
 * with replace on conflict. The LIKE methods take the pattern as given, so callers add any
 * wildcards themselves.
 */
package cn.com.solbevel.pajx_spp.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.com.solbevel.pajx_spp.bean.speak.SpeakGroupBean;

import java.util.List;

/**
 * @说明：发声-语播-分组dao
 */
@Dao
public interface SpeakGroupDao {
    @Query("SELECT * FROM speakGroup")
    List<SpeakGroupBean> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SpeakGroupBean o);

    //按groupId修改
    @Query("UPDATE speakGroup SET group_name = :group_name WHERE group_id = :group_id")
    void updateGroupName(String group_name, String group_id);

    //按groupId查询
    @Query("SELECT * FROM speakGroup where group_id like :group_id")
    List<SpeakGroupBean> findByGroupIdLike(String group_id);

    /**
     * Returns a single bean, so when several rows share a name only one of them comes back.
     */
    @Query("SELECT * FROM speakGroup WHERE group_name = :group_name")
    SpeakGroupBean findByGroupName(String group_name);

    @Query("SELECT * FROM speakGroup WHERE group_id = :group_id")
    SpeakGroupBean findByGroupId(String group_id);

    @Query("SELECT count(*) FROM speakGroup ")
    int count2();

    @Query("DELETE FROM speakGroup where group_id like :group_id")
    void deleteByGroupIdLike(String group_id);

    @Query("DELETE FROM speakGroup")
    void deleteAll();
}

/*
 * Room entity for the audioBean table, one row per audio item with an int ID as primary key plus
 * Type, Length and Name. Field names start with capitals and become the column names as written.
 */
package cn.com.solbevel.pajx_spp.bean.emergency;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "audioBean")
public class MediaAudioBean {
    public int Length;
    public String Name;

    /**
     * Lets code create an empty instance and fill it through the setters.
     */
    public MediaAudioBean() {
    }

    /**
     * Being an int, an unset ID is 0, so two instances left unset share the same key.
     */
    @NonNull
    @PrimaryKey
    public int ID;
    public int Type;

    public int getID() {
        return ID;
    }

    public int getLength() {
        return Length;
    }

    public String getName() {
        return Name;
    }

    public int getType() {
        return Type;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setLength(int length) {
        Length = length;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setType(int type) {
        Type = type;
    }

    /**
     * Arguments run ID, type, length, name, so new MediaAudioBean(5, 1, 30, "a") gives Type 1 and
     * Length 30.
     */
    public MediaAudioBean(int ID, int type, int length, String name) {
        this.ID = ID;
        Type = type;
        Length = length;
        Name = name;
    }
}

/*
 * Stores a named, timestamped group of terminal entries as a Room row in table speakGroup keyed by
 * group_id, and lets the same object pass through a Parcel. The terminal list is kept in one
 * column through SpeakBroadcastConverter and is parcelled with the TermListBean CREATOR. Equality
 * and hashing look at the terminal list alone.
 */
package cn.com.solbevel.pajx_spp.bean.speak;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import cn.com.solbevel.pajx_spp.room.SpeakBroadcastConverter;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

@Entity(tableName = "speakGroup")
public class SpeakGroupBean implements Parcelable{
    /**
     * Room requires the primary key to be non-null, so group_id must be set before the row is
     * inserted.
     */
    @NonNull
    @PrimaryKey
    public String group_id;
    public String group_name;
    public String create_time;
    @TypeConverters(SpeakBroadcastConverter.class)
    public List<SpeakBroadcastBean.TermListBean> speakBroadcastBeans;

    public SpeakGroupBean(@NotNull String group_id, String group_name, String create_time, List<SpeakBroadcastBean.TermListBean> speakBroadcastBeans) {
        this.group_id = group_id;
        this.group_name = group_name;
        this.create_time = create_time;
        this.speakBroadcastBeans = speakBroadcastBeans;
    }

    /**
     * Reads in the same order writeToParcel writes: id, name, time, then the typed list.
     * requireNonNull throws NullPointerException if the id read back is null.
     */
    private SpeakGroupBean(Parcel in) {
        group_id = Objects.requireNonNull(in.readString());
        group_name = in.readString();
        create_time = in.readString();
        // Gives null when a null list was written, since writeTypedList marks that case instead of
        // writing entries.
        speakBroadcastBeans = in.createTypedArrayList(SpeakBroadcastBean.TermListBean.CREATOR);
    }

    public static final Creator<SpeakGroupBean> CREATOR = new Creator<SpeakGroupBean>() {
        @Override
        public SpeakGroupBean createFromParcel(Parcel in) {
            return new SpeakGroupBean(in);
        }

        @Override
        public SpeakGroupBean[] newArray(int size) {
            return new SpeakGroupBean[size];
        }
    };

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public List<SpeakBroadcastBean.TermListBean> getSpeakBroadcastBeans() {
        return speakBroadcastBeans;
    }

    public void setSpeakBroadcastBeans(List<SpeakBroadcastBean.TermListBean> speakBroadcastBeans) {
        this.speakBroadcastBeans = speakBroadcastBeans;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(group_id);
        dest.writeString(group_name);
        dest.writeString(create_time);
        dest.writeTypedList(speakBroadcastBeans);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so an instance of a subclass never equals a SpeakGroupBean.
        if (o == null || SpeakGroupBean.class != o.getClass()) return false;
        SpeakGroupBean that = (SpeakGroupBean) o;
        // Groups with different ids, names or times still count as equal when their lists are
        // equal, and two null lists are equal. TermListBean does not override equals, so list
        // entries match only when they are the same objects.
        return Objects.equals(speakBroadcastBeans, that.speakBroadcastBeans);
    }

    @Override
    public int hashCode() {
        // Hashes the same list that equals compares, so equal groups always get equal hash codes.
        return Objects.hash(speakBroadcastBeans);
    }
}

/*
 * Holds a response code with a list of terminal entries, and lets both the outer object and each
 * entry travel through an Android Parcel. Each TermListBean mixes values named after terminal
 * state (status, volume, number, IP, call state) with two client-side fields, a checked flag and a
 * list position. SpeakGroupBean stores and parcels lists of these entries. For both classes,
 * reading a Parcel depends on reading fields in the same order they were written.
 */
package cn.com.solbevel.pajx_spp.bean.speak;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SpeakBroadcastBean implements Parcelable{

    public int resp_code;
    public List<TermListBean> term_list;

    /**
     * Reads only resp_code, matching writeToParcel, so term_list stays null after this
     * constructor.
     */
    public SpeakBroadcastBean(Parcel in) {
        resp_code = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR: Android calls createFromParcel to rebuild an
     * instance and newArray to allocate arrays of them.
     */
    public static final Creator<SpeakBroadcastBean> CREATOR = new Creator<SpeakBroadcastBean>() {
        @Override
        public SpeakBroadcastBean createFromParcel(Parcel in) {
            return new SpeakBroadcastBean(in);
        }

        @Override
        public SpeakBroadcastBean[] newArray(int size) {
            return new SpeakBroadcastBean[size];
        }
    };

    public int getResp_code() {
        return resp_code;
    }

    public void setResp_code(int resp_code) {
        this.resp_code = resp_code;
    }

    public List<TermListBean> getTerm_list() {
        return term_list;
    }

    public void setTerm_list(List<TermListBean> term_list) {
        this.term_list = term_list;
    }



    /**
     * Returning 0 declares that no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes resp_code alone. Any field added to the parcel must be written here and read back in
     * the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resp_code);

    }

    /**
     * Parcelled field by field, so the Parcel constructor must read in exactly the order
     * writeToParcel writes. For example, if Vol were read before Status, each would end up holding
     * the other's value.
     */
    public static class TermListBean implements Parcelable{

        public int Status;
        public int Vol;
        public int Number;
        public int WorkStatus;
        public String IP;
        public int CallStatus;
        public int ID;
        public String Name;
        public int Sid;

        public boolean isChecked;  //是否选中
        public int check_position; //列表中选中的item的下标

        /**
         * Sets only ID, Name and the two selection fields, so every other int stays 0 and IP stays
         * null.
         */
        public TermListBean(int ID, String name,boolean isChecked,int check_position) {
            this.ID = ID;
            this.Name = name;
            this.isChecked = isChecked;
            this.check_position = check_position;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public int getCheck_position() {
            return check_position;
        }

        public void setCheck_position(int check_position) {
            this.check_position = check_position;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getVol() {
            return Vol;
        }

        public void setVol(int Vol) {
            this.Vol = Vol;
        }

        public int getNumber() {
            return Number;
        }

        public void setNumber(int Number) {
            this.Number = Number;
        }

        public int getWorkStatus() {
            return WorkStatus;
        }

        public void setWorkStatus(int WorkStatus) {
            this.WorkStatus = WorkStatus;
        }

        public String getIP() {
            return IP;
        }

        public void setIP(String IP) {
            this.IP = IP;
        }

        public int getCallStatus() {
            return CallStatus;
        }

        public void setCallStatus(int CallStatus) {
            this.CallStatus = CallStatus;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getSid() {
            return Sid;
        }

        public void setSid(int Sid) {
            this.Sid = Sid;
        }



        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(Status);
            dest.writeInt(Vol);
            dest.writeInt(Number);
            dest.writeInt(WorkStatus);
            dest.writeString(IP);
            dest.writeInt(CallStatus);
            dest.writeInt(ID);
            dest.writeString(Name);
            dest.writeInt(Sid);
            // The flag is written as a single byte, 1 for true and 0 for false.
            dest.writeByte((byte) (isChecked ? 1 : 0));
            dest.writeInt(check_position);
        }

        public TermListBean(Parcel in) {
            Status = in.readInt();
            Vol = in.readInt();
            Number = in.readInt();
            WorkStatus = in.readInt();
            IP = in.readString();
            CallStatus = in.readInt();
            ID = in.readInt();
            Name = in.readString();
            Sid = in.readInt();
            // Any nonzero byte counts as true, which reverses the 1/0 encoding used when writing.
            isChecked = in.readByte() != 0;
            check_position = in.readInt();
        }

        /**
         * Used both to rebuild single entries and, through SpeakGroupBean's createTypedArrayList,
         * to rebuild whole lists.
         */
        public static final Creator<TermListBean> CREATOR = new Creator<TermListBean>() {
            @Override
            public TermListBean createFromParcel(Parcel in) {
                return new TermListBean(in);
            }

            @Override
            public TermListBean[] newArray(int size) {
                return new TermListBean[size];
            }
        };
    }
}

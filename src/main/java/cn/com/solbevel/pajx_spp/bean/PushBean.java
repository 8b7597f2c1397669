/*
 * Only the nested MsgParamBean is Parcelable, so msg_param alone can travel in an Intent, while
 * the outer fields are read directly from the parsed payload.
 */
package cn.com.solbevel.pajx_spp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push payload. msg_type picks the screen PushReceiver opens; msg_param travels in the
 * notification's intent.
 */
public class PushBean {

    public String msg_type;
    public String msg_title;
    public String msg_content;
    public String dest_phone;
    public MsgParamBean msg_param;

    public String getMsg_type() {
        return msg_type;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public String getDest_phone() {
        return dest_phone;
    }

    public MsgParamBean getMsg_param() {
        return msg_param;
    }

    /**
     * The id of the record the message is about.
     */
    public static class MsgParamBean implements Parcelable {

        public String id;

        /**
         * Reads id in the order writeToParcel writes it; any new field must be added to both at
         * the same position.
         */
        public MsgParamBean(Parcel in) {
            id = in.readString();
        }

        public static final Creator<MsgParamBean> CREATOR = new Creator<MsgParamBean>() {
            @Override
            public MsgParamBean createFromParcel(Parcel in) {
                return new MsgParamBean(in);
            }

            @Override
            public MsgParamBean[] newArray(int size) {
                return new MsgParamBean[size];
            }
        };

        public String getId() {
            return id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
        }
    }
}

/*
 * Carries one app function between screens as a Parcelable. writeToParcel and the Parcel
 * constructor write and read af_code, af_name and icon in the same order, and both must change
 * together when a field is added.
 */
package cn.com.solbevel.pajx_spp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One app function from api/app/org/config/init. af_code picks the screen; icon is set on the
 * client from the code.
 */
public class AppFunctionBean implements Parcelable {

    public String af_code;
    public String af_name;
    /**
     * Holds a resource id; it is 0 until setIcon or a parcel sets it.
     */
    public int icon;

    public AppFunctionBean(Parcel in) {
        af_code = in.readString();
        af_name = in.readString();
        icon = in.readInt();
    }

    public static final Creator<AppFunctionBean> CREATOR = new Creator<AppFunctionBean>() {
        @Override
        public AppFunctionBean createFromParcel(Parcel in) {
            return new AppFunctionBean(in);
        }

        @Override
        public AppFunctionBean[] newArray(int size) {
            return new AppFunctionBean[size];
        }
    };

    public String getAf_code() {
        return af_code;
    }

    public String getAf_name() {
        return af_name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(af_code);
        dest.writeString(af_name);
        dest.writeInt(icon);
    }
}

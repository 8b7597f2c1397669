/*
 * Describes one attachment by name, extension and URL, and can be sent between Android components
 * through Parcel. equals and hashCode use only the name and extension. The Parcel write order and
 * read order must stay the same for an instance to come back intact.
 */
package cn.com.solbevel.pajx_spp.bean.risk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class AttachmentBean implements Parcelable {

    public String attachment_name;
    public String attachment_ext;
    public String attachment_url;

    /**
     * This is the only public constructor, so code must supply all three values at once; any of
     * them may be null.
     */
    public AttachmentBean(String attachment_name, String attachment_ext, String attachment_url) {
        this.attachment_name = attachment_name;
        this.attachment_ext = attachment_ext;
        this.attachment_url = attachment_url;
    }

    public String getAttachment_ext() {
        return attachment_ext;
    }

    public String getAttachment_name() {
        return attachment_name;
    }

    public String getAttachment_url() {
        return attachment_url;
    }

    public void setAttachment_ext(String attachment_ext) {
        this.attachment_ext = attachment_ext;
    }

    public void setAttachment_name(String attachment_name) {
        this.attachment_name = attachment_name;
    }

    public void setAttachment_url(String attachment_url) {
        this.attachment_url = attachment_url;
    }

    @Override
    @NotNull
    public String toString() {
        return "AttachmentBean{" +
                "attachment_name='" + attachment_name + '\'' +
                ", attachment_ext='" + attachment_ext + '\'' +
                ", attachment_url='" + attachment_url + '\'' +
                '}';
    }

    // The URL is not part of equality
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact classes rather than using instanceof, so an instance of a subclass never
        // equals an AttachmentBean.
        if (o == null || AttachmentBean.class != o.getClass()) {
            return false;
        }
        AttachmentBean that = (AttachmentBean) o;
        // Objects.equals treats two nulls as equal, so two beans with null names and the same
        // extension compare equal.
        return Objects.equals(attachment_name, that.attachment_name) &&
                Objects.equals(attachment_ext, that.attachment_ext);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, which keeps the hash contract. In a HashSet, two
        // beans that differ only by URL count as one entry.
        return Objects.hash(attachment_name, attachment_ext);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes name, extension and URL in that order. The private Parcel constructor reads them
        // in the same order, and swapping either side would load values into the wrong fields.
        dest.writeString(this.attachment_name);
        dest.writeString(this.attachment_ext);
        dest.writeString(this.attachment_url);
    }

    private AttachmentBean(Parcel in) {
        this.attachment_name = in.readString();
        this.attachment_ext = in.readString();
        this.attachment_url = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances; createFromParcel goes through the
     * private Parcel constructor.
     */
    public static final Parcelable.Creator<AttachmentBean> CREATOR = new Parcelable.Creator<AttachmentBean>() {
        @Override
        public AttachmentBean createFromParcel(Parcel source) {
            return new AttachmentBean(source);
        }

        @Override
        public AttachmentBean[] newArray(int size) {
            return new AttachmentBean[size];
        }
    };
}

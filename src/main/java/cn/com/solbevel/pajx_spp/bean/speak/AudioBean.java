/*
 * Holds a response code and a list of audio items, each item keeping its ids, type, name, length
 * and a play flag. Fields are public, so the getters and setters and direct field access read and
 * change the same state.
 */
package cn.com.solbevel.pajx_spp.bean.speak;

import java.util.List;

public class AudioBean {

    public int resp_code;
    public List<ItemListBean> item_list;

    public int getResp_code() {
        return resp_code;
    }

    public void setResp_code(int resp_code) {
        this.resp_code = resp_code;
    }

    public List<ItemListBean> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<ItemListBean> item_list) {
        this.item_list = item_list;
    }

    /**
     * The class declares no constructor, so each item starts with every int at 0, Name null and
     * isPlay false until something sets them.
     */
    public static class ItemListBean {

        public int ID;
        public int Type;
        public String Name;
        public int Length;
        public int audio_id;

        /**
         * The accessors for this flag follow the boolean pattern isPlay() and setPlay(boolean),
         * not getIsPlay or setIsPlay.
         */
        public boolean isPlay;

        public int getAudio_id() {
            return audio_id;
        }

        public void setAudio_id(int audio_id) {
            this.audio_id = audio_id;
        }

        public boolean isPlay() {
            return isPlay;
        }

        public void setPlay(boolean play) {
            isPlay = play;
        }
        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getLength() {
            return Length;
        }

        public void setLength(int Length) {
            this.Length = Length;
        }
    }
}

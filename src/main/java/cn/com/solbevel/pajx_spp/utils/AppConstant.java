/*
 * Shared string keys for intent extras and stored preferences, grouped by screen or feature, along
 * with server host and port, base addresses for images and snapshots, and a service phone number.
 * As interface fields they are all implicitly public static final.
 */
package cn.com.solbevel.pajx_spp.utils;

public interface AppConstant {
    //列表key
    String LIST_KEY = "LIST";
    String INSPECTION_ID_KEY="INSPECTION_ID";
    String INSPECTION_DATE_KEY="INSPECTION_DATE";
    //导航页
    String FIRST_VISIT_GUIDE_KEY = "104FIRST_VISIT_GUIDE";
    String FIRST_FLOAT_GUIDE_KEY = "104FIRST_FLOAT_GUIDE";
    String VERSION_KEY = "VERSION";
    String CLIENT_ID_KEY = "CLIENT_ID";
    //图片基地址
    String IMG_BASE_URL = "http://img.app.example/";

    /**
     * This is separate from IMG_BASE_URL, with its own host and an explicit port; both end with a
     * slash so relative paths can be appended.
     */
    String IMAGE_BASE_URL = "http://images.app.example:14869/";

    //截屏基地址
    String SNAPSHOT_URL_PREFIX = "http://xst.app.example:10080/public/snapshot/image_";

    //服务器地址
    String SERVER_HOST = "203.0.113.10";

    //服务器端口
    int SERVER_PORT = 8888;

    String SERVICE_PHONE = "4000000000";

    //h5页key
    String TITLE_KEY = "TITLE";
    String TYPE_KEY = "TYPE";
    String URL_KEY = "URL";
    String ID_KEY = "ID";
    String TYPE_ARTICLE = "TYPE_ARTICLE";
    String TYPE_URL = "TYPE_URL";
    String DES_KEY = "DES";
    String IMG_KEY = "IMG";

    /*********登录key***********/
    //rsa 密钥
    String RSA_KEY_NAME = "RSA_KEY";
    /**
     * The login-related keys below name stored or passed values; renaming any of them breaks reads
     * of data written earlier.
     */
    String ACCOUNT_KEY = "ACCOUNT";
    String VERIFY_CODE_KEY = "VERIFY_CODE";
    String REG_TYPE_KEY = "REG_TYPE";
    /*********登录*******/
    //用户角色
    String USER_ROLE_KEY = "USER_ROLE";
    String USER_ROLE_LIST_KEY = "USER_ROLE_LIST";
    String LOGIN_TOKEN_KEY = "LOGIN_TOKEN";
    String APP_FUNCTION_KEY = "APP_FUNCTION";
    String IS_SAVE_KEY = "IS_SAVE";
    String IS_PUSH_KEY = "IS_PUSH";
    //是否显示mainPage推消息语音提示
    String SHOW_PUSH_VOICE_KEY = "SHOW_PUSH_VOICE";
    String MAIN_USER_ROLE_KEY = "MAIN_USER_ROLE";
    String MAIN_INVITE_KEY = "MAIN_INVITE";

    /*********sp用户key***********/
    //用户信息
    String UUID_KEY = "UUID";
    String GROUP_ID_KEY = "GROUP_ID";
    //默认分组名称
    String DEFAULT_GROUP_NAME = "默认分组";

    /**
     * Keyed the same way as the others; its value is whatever the callers store under it.
     */
    String HISTORY_KEY = "HISTORY";

}

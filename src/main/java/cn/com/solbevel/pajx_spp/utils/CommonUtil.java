/*
 * Static Android helpers read device and app facts (status bar height, screen size, version code
 * and name, mock location), check strings against regular expressions, map numeric string codes
 * from data to Chinese display labels, and format numbers, file sizes and JSON text lists. The
 * methods keep no shared mutable state and can be called in any order. Only a few call each other:
 * isAllChinese tests each character with isChineseChar, formatFileSize formats through
 * formatTwoDecimals, and playClickAnimation reports back through the ClickAnimation callback. The
 * screen size methods need the BaseApp instance to exist already.
 */
package cn.com.solbevel.pajx_spp.utils;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.BaseApp;
import cn.com.solbevel.pajx_spp.R;

import java.lang.Character.UnicodeBlock;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and constants, so callers never create an instance.
 */
public class CommonUtil {
    /**
     * Callback for playClickAnimation, invoked with the animated view only after the animation
     * finishes and the view's scale and alpha are restored.
     */
    public interface ClickAnimation {
        void onClick(View v);
    }
    /**
     * 获取状态栏高度
     * @param activity
     * @return
     */
    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        // Looks up the platform's own "status_bar_height" dimension by name, because it is not
        // exposed as a public constant.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Converts the dimension to whole pixels for the current display density.
        result = activity.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * 获取手机型号信息
     * @return
     */
    public static String getDeviceModel () {
        try {
            // Build.MODEL is a static field filled by the system; the catch only guards the
            // lookup, and "model" is the fallback text.
            return android.os.Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "model";
    }

    /**
     * 隐患类型名
     * <p>
     * "1": "校园组织管理",
     * "2": "教学科研手段",
     * "3": "教学科研实习活动",
     * "4": "人员行为",
     * 其他: "其他"
     */
    public static String getDangerSourceType(String type) {
        // A switch on a null String throws NullPointerException, so null or empty input is
        // replaced by a code that no case matches and falls to the default label. The same guard
        // is repeated in the other code-to-label methods below.
        if (TextUtils.isEmpty(type)) {
            type = "100"; // 防止类型为空时报错，显示不合法
        }
        switch (type) {
            case "1":
                return "校园组织管理";
            case "2":
                return "教学科研手段";
            case "3":
                return "教学科研实习活动";
            case "4":
                return "人员行为";
            default:
                return "其他";
        }
    }

    /**
     * 获取版本号(内部识别号)
     */
    public static int getVersionCode(Context context) {
        // Stays 0 when the package lookup throws, so callers get 0 rather than an exception.
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取版本名
     */
    @SuppressLint("WrongConstant")
    public static String getVersionName(Context context) {
        // Stays null when the package name cannot be found, so callers must handle a null name.
        String versionName = null;
        try {
            PackageInfo localPackageInfo=context.
                    getPackageManager().getPackageInfo(context.getPackageName(),0x1);
            versionName=localPackageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 判断是否开启了模拟定位(Android6.0以上一律视为未开启)
     * @return true-开启  false-未开启
     */
    public static boolean isMockLocationEnabled(Activity activity){
        boolean isOpen = false;

        // Reads the system "mock_location" setting, treating a missing value as 0 (off).
        int isMock = Settings.Secure.getInt(activity.getContentResolver(), "mock_location", 0);
        isOpen = isMock != 0;

        //Android 6.0以上直接返回未开启
        if (Build.VERSION.SDK_INT > 22 && isOpen) {
            return false;
        } else {
            return isOpen;
        }
    }

    /** 判断字符是否为汉字或中文标点 */
    public static boolean isChineseChar(char c) {
        // Classifies a single UTF-16 unit by Unicode block. A character outside the Basic
        // Multilingual Plane arrives as two surrogate units, which fall in surrogate blocks and
        // return false.
        UnicodeBlock ub = UnicodeBlock.of(c);
        // Besides ideographs, this accepts general punctuation, CJK symbols and punctuation, and
        // halfwidth and fullwidth forms, so a fullwidth comma or a fullwidth Latin letter also
        // counts as true.
        return (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == UnicodeBlock.GENERAL_PUNCTUATION
                || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS);
    }

    /**
     * 验证是否为链接
     */
    public static boolean isUrl(String url) {
        // The scheme is optional, and the host starts either with lowercase letters or digits
        // followed by a dot, or with "www" plus any one character. The optional path segments may
        // not contain whitespace, commas, semicolons or characters from U+4E00 to U+9FA5.
        String strPattern =
                "(((https|http)?://)?([a-z0-9]+[.])|(www.))"
                        + "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)";
        Pattern p = Pattern.compile(strPattern);
        // matches() needs the whole trimmed string to fit the pattern, not just part of it.
        Matcher m = p.matcher(url.trim());
        return m.matches();
    }

    /**
     * 判断是否是手机号码
     * @param phone
     * @return true-是手机号码  false-不是手机号码
     */
    public static boolean isPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Exactly 11 digits, where the first is 1 and the second is one of 3, 4, 5, 7 or 8. For
        // example "13812345678" passes, but "12812345678" fails on its second digit.
        String regex = "[1][34587]\\d{9}";
        return phone.matches(regex);
    }

    /**
     * 验证邮政编码格式是否合法
     * @param postalCode
     * @return
     */
    public static boolean isPostalCode(String postalCode){
        // Accepts exactly six ASCII digits, for example "100000"; any other length or character
        // fails.
        String regex = "^\\d{6}$";
        return postalCode.matches(regex);
    }

    /**
     * 设置审批状态
     *
     * @param tvApprovalStatus
     * @param approvalFlag：0-撤销  1-审批中  2-审批通过  3-审批拒绝
     */
    public static void setApprovalStatus(TextView tvApprovalStatus, String approvalFlag, Context context) {
        // Same null guard as the label methods; the substitute code reaches the default branch.
        if (TextUtils.isEmpty(approvalFlag)) {
            approvalFlag = "100";// 防止值为空时报错
        }
        switch (approvalFlag) {
            case "0":
                tvApprovalStatus.setText("撤销");
                // Both status 0 and status 1 use the orange color, and only their text differs.
                tvApprovalStatus.setTextColor(context.getResources().getColor(R.color.colorOrange));
                break;
            case "1":
                tvApprovalStatus.setText("审批中");
                tvApprovalStatus.setTextColor(context.getResources().getColor(R.color.colorOrange));
                break;
            case "2":
                tvApprovalStatus.setText("审批通过");
                tvApprovalStatus.setTextColor(context.getResources().getColor(R.color.green1));
                break;
            case "3":
                tvApprovalStatus.setText("审批拒绝");
                tvApprovalStatus.setTextColor(context.getResources().getColor(R.color.lightRed));
                break;
            default:
                // The default branch clears the text but leaves the previous text color unchanged.
                tvApprovalStatus.setText("");
                break;
        }
    }

    /**
     * 清除字母、数字、汉字以外的字符
     */
    public static String stripNonAlphanumeric(String str) throws PatternSyntaxException {
        // Removes every character except ASCII letters, digits and the range U+4E00 to U+9FA5, so
        // "a-b 汉!" becomes "ab汉".
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]"; // 自定义需要保留的字符
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        str = matcher.replaceAll("").trim();
        return str;
    }

    /**
     * 保留两位小数
     * @param number 数字
     * @return String型数字
     */
    @SuppressLint("DefaultLocale")
    public static String formatTwoDecimals(double number){
        // Uses the device's default locale, so the decimal separator can differ by region; for
        // example 3.14159 becomes "3.14" under an English locale.
        return String.format("%.2f", number);
    }

    /**
     * Enlarges the view to twice its size while fading it out, then restores it and runs the
     * callback, so the click action happens only after the effect ends.
     */
    public static void playClickAnimation(View view, final ClickAnimation clickAnimation) {
        ViewPropertyAnimator animator = view.animate();
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restores scale and alpha before the callback, so the view is visible and
                // normal-sized again whatever the callback does next.
                view.setScaleX(1);
                view.setScaleY(1);
                view.setAlpha(1f);
                if (clickAnimation != null) {
                    clickAnimation.onClick(view);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // No duration is set, so the animator's current duration is used.
        animator.scaleX(2).scaleY(2).alpha(0f).start();
    }

    public static void dialPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    /**
     * 分割以逗号分隔的字符串，且字符串为字符串列表形式（如"APP,WEIBO,"）
     *
     * @param str
     * @return
     */
    public static String[] splitCommaList(String str) {
        String[] parts = new String[0];
        // Null, empty or the literal text "null" returns null, not an empty array.
        if (!"".equals(str) && !"null".equals(str) && null != str) {
            int endPos = str.lastIndexOf(",");
            // Splits only when the string ends with a comma. "APP,WEIBO," gives ["APP", "WEIBO"],
            // while "APP,WEIBO" has no trailing comma and gives an empty array.
            if (endPos == str.length() - 1) {
                parts = str.substring(0, str.length() - 1).split(",");
            }
        } else {
            parts = null;
        }
        return parts;
    }

    /**
     * 验证输入的邮箱格式是否符合
     *
     * @param strEmail 邮箱
     * @return 是否合法
     */
    public static boolean isEmail(String strEmail) {
        String strPattern = "^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(\\.)+[a-z]{2,3}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    /**
     * 验证输入的字符串是否全部为中文汉字
     *
     * @param str
     * @return true-全部为中文  false-含其他非中文汉字
     */
    public static boolean isAllChinese(String str) {
        boolean b = true;
        // An empty string never enters the loop, so it returns true.
        char[] mChar = str.toCharArray();

        for (int i = 0; i < str.length(); i++) {
            // Stops at the first character that isChineseChar rejects; punctuation accepted by
            // isChineseChar still counts as Chinese here.
            if (!isChineseChar(mChar[i])) {
                return false;
            }
        }
        return b;
    }

    /**
     * 验证是否是Android10及以上（Q+）
     *
     * @return
     */
    public static boolean isAndroid10OrLater() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;
    }

    /**
     * Binary units: each step is 1024 times the one before it (1024, 1024², 1024³).
     */
    public static final long UNIT_BYTE = 1, UNIT_KB = 1024, UNIT_MB = 1048576, UNIT_GB = 1073741824;

    public static String formatFileSize(long originSize) {
        double formatSize;
        String mark;
        StringBuilder sb = new StringBuilder();
        // Sizes below one kilobyte return right away and never reach the two-decimal formatting
        // below.
        if (originSize < UNIT_KB) {
            mark = "KB";
            sb.append(originSize / UNIT_KB);
            sb.append(mark);
            return sb.toString();
        } else if (originSize < UNIT_MB) {
            mark = "KB";
            formatSize = FileUtil.getRatio(originSize, UNIT_KB);
        } else if (originSize < UNIT_GB) {
            mark = "MB";
            formatSize = FileUtil.getRatio(originSize, UNIT_MB);
        } else {
            mark = "GB";
            formatSize = FileUtil.getRatio(originSize, UNIT_GB);
        }
        // The ratio from FileUtil.getRatio is shown with two decimals, and the unit follows with
        // no space.
        sb.append(formatTwoDecimals(formatSize));
        sb.append(mark);
        return sb.toString();
    }

    /**
     * 获取指定字符串截取
     */
    public static String getNameSuffix(String name) {
        // Null, empty or all-whitespace names are replaced by the two-character placeholder "无名".
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            name = "无名";
        }
        if (name.length() > 2) {
            // Keeps the last two UTF-16 units, so "ABCD" becomes "CD". Names of two characters or
            // fewer are returned unchanged.
            name = name.substring(name.length() - 2);
        }
        return name;
    }

    /**
     * 获取音视频循环播放模式名称，1-循环，2-一次
     */
    public static String getPlayModeName(String alarmMode) {
        if (TextUtils.isEmpty(alarmMode)) {
            alarmMode = "100"; // 防止报错，显示为其他
        }
        switch (alarmMode) {
            case "1":
                return "循环播放";
            case "2":
                return "单次播放";
            default:
                return "其他";
        }
    }

    /**
     * 获取组织级别名称
     * <p>
     * 1-校级
     * 2-部门级
     * 3-组级
     * 4-岗位级
     *
     * @param level
     */
    public static String getLevelName(String level) {
        if (TextUtils.isEmpty(level)) {
            level = "100";// 防止报错
        }

        switch (level) {
            case "1":
                return "校级";
            case "2":
                return "部门级";
            case "3":
                return "组级";
            case "4":
                return "岗位级";
            default:
                return "其他";
        }
    }

    /**
     * 获取应急预案类型
     * <p>
     * 1-应急行动指南
     * 2-应急响应预案
     * 3-互助应急预案
     * 4-应急管理预案
     *
     * @param level
     */
    public static String getEmergencyPlanType(String level) {
        if (TextUtils.isEmpty(level)) {
            level = "100";// 防止报错
        }

        switch (level) {
            case "1":
                return "应急行动指南";
            case "2":
                return "应急响应预案";
            case "3":
                return "互助应急预案";
            case "4":
                return "应急管理预案";
            default:
                return "其他";
        }
    }


    /**
     * 根据评估状态查询评估状态名
     *
     * @param status 评估状态（0-待评估 1-已评估）
     * @return
     */
    public static String getEvaluationStatus(String status) {
        // Every value other than "0", including null, counts as evaluated.
        if ("0".equals(status)) {
            return "待评估";
        }
        return "已评估";
    }

    /**
     * 获取风险评估方法
     *
     * @param level
     * @return
     */
    public static String getRiskAssessmentMethod(String level) {
        if (TextUtils.isEmpty(level)) {
            level = "100";// 防止报错
        }
        switch (level) {
            case "1":
                return "风险矩阵法-1(LS-1)";
            case "2":
                return "风险矩阵法-2(LS-2)";
            case "3":
                return "作业条件危险性分析法(LEC)";
            default:
                return "其他";
        }
    }

    /**
     * 拼接json内的text内容，用于显示处理方案或处理要求/标准
     *
     * @param data
     * @return
     */
    public static String joinJsonTexts(String data) {
        String datas = ""; // 数据
        // Null or empty input returns an empty string without parsing.
        if (TextUtils.isEmpty(data)) { // 无数据时直接返回空
            return datas;
        }
        StringBuilder sb = new StringBuilder();
        String text; // 无格式数据
        JSONArray jsonArray = null;
        try {
            JSONObject jsonObject;
            // Expects a JSON array of objects that each have a "text" field.
            jsonArray = new JSONArray(data);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                jsonObject = jsonArray.getJSONObject(i);
                text = jsonObject.getString("text");//获取字符串
                // Items are numbered only when there is more than one, and no separator is added
                // between them. [{"text":"a"},{"text":"b"}] gives "1.a2.b", and a single item
                // gives just "a".
                if(len > 1){
                    sb.append(i + 1);
                    sb.append(".");
                    sb.append(text);
                }else{
                    sb.append(text);
                }
            }
        } catch (JSONException e) {
            // On malformed JSON, a non-object element or a missing "text" field, the error is
            // printed and the text built so far is returned.
            e.printStackTrace();
        }
        datas = sb.toString(); // 处理方案
        return datas;
    }


    /**
     * 获取隐患重复周期名称
     * @param level 级别类型
     * 枚举id对応show_name、说明：
     * 1：每日
     * 2：每周
     * 3：每月
     * 4：每季度
     * 5：每年
     * 其他：其他
     */
    public static String getRepeatCycleName(String level) {
        if (TextUtils.isEmpty(level)) {
            level = "100";// 防止报错
        }
        switch (level) {
            case "1":
                return "每日";
            case "2":
                return "每周";
            case "3":
                return "每月";
            case "4":
                return "每季度";
            case "5":
                return "每年";
            default:
                return "其他";
        }
    }

    /**
     * 获取请假类型名称
     * @param type 类型
     * 枚举id对応show_name、说明：
     * 1：事假；
     * 2：病假；
     * 3：调休；
     * 4：婚假；
     * 5：产假；
     * 其他：其他。
     */
    public static String getLeaveTypeName(String type) {
        if (TextUtils.isEmpty(type)) {
            // Substitutes "6", which has no case, so empty input falls to the default "其他".
            type = "6";// 防止报错
        }
        switch (type) {
            case "1":
                return "事假";
            case "2":
                return "病假";
            case "3":
                return "调休";
            case "4":
                return "婚假";
            case "5":
                return "产假";
            default:
                return "其他";
        }
    }

    /**
     * 生成32位UUID小写
     */
    public static String generateUuid() {
        // UUID.toString gives 36 lowercase characters; removing its four hyphens leaves 32 hex
        // characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 获取事故类型名称
     */
    public static String getAccidentTypeName(String type) {
        if (TextUtils.isEmpty(type)) {
            type = "100";// 防止报错
        }
        // Any code not listed, including null or empty input, maps to "其他伤害".
        switch (type) {
            case "1":
                return "火灾";
            case "2":
                return "爆炸";
            case "3":
                return "泄露";
            case "4":
                return "自然灾害";
            case "5":
                return "倒塌";
            case "6":
                return "拥挤踩踏";
            case "7":
                return "校车";
            case "8":
                return "交通";
            case "9":
                return "淹溺";
            case "10":
                return "中毒";
            case "11":
                return "食物中毒";
            case "12":
                return "传染病";
            case "13":
                return "触电";
            case "14":
                return "灼烫";
            case "15":
                return "高处坠落";
            case "16":
                return "机械伤害";
            case "17":
                return "物体打击";
            case "18":
                return "校园欺凌及暴力";
            case "20":
                return "管理缺失";
            default:
                return "其他伤害";
        }
    }

    /**
     * 获取风险分析级别名称
     *
     * @param level 级别
     */
    public static String getRiskLevelName(String level) {
        if (TextUtils.isEmpty(level)) {
            // Empty input is treated as "0", which has no case and yields an empty label.
            level = "0";//取不到时为未评估
        }
        switch (level) {
            case "1":
                return "重大风险";
            case "2":
                return "较大风险";
            case "3":
                return "一般风险";
            case "4":
                return "低风险";
            default:
                return "";
        }
    }

    /**
     * Maps "1" and "2" to hidden-danger level labels; every other code, including null or empty,
     * returns an empty string.
     */
    public static String getHiddenDangerLevel(String level) {
        if (TextUtils.isEmpty(level)) {
            level = "100";// 防止报错
        }
        switch (level) {
            case "1":
                return "一般隐患";
            case "2":
                return "重大隐患";
            default:
                return "";
        }
    }

    /**
     * Code "10" maps explicitly to "其他", but any unlisted code returns an empty string rather than
     * a label.
     */
    public static String getSafetyCategoryName(String type) {
        if (TextUtils.isEmpty(type)) {
            type = "100";// 防止报错
        }
        switch (type) {
            case "1":
                return "组织领导";
            case "2":
                return "安全教育";
            case "3":
                return "安全防控";
            case "4":
                return "消防安全";
            case "5":
                return "校车及交通安全";
            case "6":
                return "食品卫生及传染病防控";
            case "7":
                return "教学设施及教学活动";
            case "8":
                return "危险化学品和特种设备";
            case "9":
                return "校园周边环境治理";
            case "10":
                return "其他";
            default:
                return "";
        }
    }

    /**
     * 获取隐患处理状态
     */
    public static String getHandleStatusName(String status) {
        if (TextUtils.isEmpty(status)) {
            status = "100";// 防止报错
        }
        // The codes follow the order of the handling flow, from reported (1) through accepted and
        // archived (6), with 0 for cancelled.
        switch (status) {
            case "0":
                return "已取消";
            case "1":
                return "待确认";
            case "2":
                return "待指派";
            case "3":
                return "待治理";
            case "4":
                return "待验收";
            case "5":
                return "验收未通过";
            case "6":
                return "已归档";
            default:
                return "";
        }
    }


    /**
     * 获取隐患处理状态描述
     */
    public static String getHandleStatusDescription(String status) {
        if (TextUtils.isEmpty(status)) {
            status = "100";// 防止报错
        }
        // Uses the same codes as getHandleStatusName, giving a longer sentence for each state; the
        // two switches must be kept in step.
        switch (status) {
            case "0":
                return "经确认，不构成隐患";
            case "1":
                return "已上报，待相关人员确认";
            case "2":
                return "已确认，待指派相关人员处理";
            case "3":
                return "已指派，待相关人员治理";
            case "4":
                return "已治理，待相关人员验收";
            case "5":
                return "验收未通过，待相关人员再次治理";
            case "6":
                return "验收通过，已归档";
            default:
                return "";
        }
    }

    /**
     * 获取风险范围名称
     * <p>
     * 1-设施风险
     * 2-教学活动风险
     * 其他-其他风险
     *
     * @param level
     */
    public static String getRiskScope(String level) {
        if (TextUtils.isEmpty(level)) {
            level = "100";// 防止报错
        }

        switch (level) {
            case "1":
                return "设施风险";
            case "2":
                return "教学活动风险";
            default:
                return "其他风险";
        }
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(){
        // Goes through the application instance rather than an Activity, so it works without any
        // screen-bound context.
        WindowManager wm = (WindowManager) BaseApp.getInstance()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Returns the default display's height in pixels from its display metrics.
        return outMetrics.heightPixels;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(){
        WindowManager wm = (WindowManager) BaseApp.getInstance()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Returns the default display's width in pixels, taken the same way as getScreenHeight.
        return outMetrics.widthPixels;
    }
}

/*
 * Supplies fixed Chinese display text for the risk-estimate and risk-inventory screens: option
 * lists for each scoring factor, a mapping from stored factor codes back to their descriptions,
 * and formatters for detail fields and risk levels. Every method is static and builds its result
 * anew on each call, with no shared state. The code strings in the option lists are the same codes
 * that buildResultContents switches on. A code chosen from a list can therefore be turned back
 * into a label and description later.
 */
package cn.com.solbevel.pajx_spp.utils;

import android.text.TextUtils;

import cn.com.solbevel.pajx_spp.bean.estimate.EstimateContentBean;
import cn.com.solbevel.pajx_spp.bean.estimate.EstimateGradeBean;
import cn.com.solbevel.pajx_spp.bean.estimate.EstimateResultBean;
import cn.com.solbevel.pajx_spp.bean.inventory.InventoryContentBean;
import cn.com.solbevel.pajx_spp.bean.inventory.InventoryDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so nothing carries over between calls and the methods can be called in any
 * order.
 */
public class LocalDataUtils {

    /**
     * 损失程度
     */
    public static List<EstimateGradeBean> getLossSeverityGrades() {
        // Each call returns a new mutable list, so callers may sort or edit it without affecting
        // other callers. Every entry passes 1 as the first constructor argument. The second
        // argument is the stored code; 10, 20, 30 and 50 are the C codes matched in the default
        // branch of buildResultContents.
        List<EstimateGradeBean> severityList = new ArrayList<>();
        severityList.add(new EstimateGradeBean(1, "10", "不符合安全管理要求，能造成设备损坏或造成1万元以下经济损失。"));
        severityList.add(new EstimateGradeBean(1, "20", "能造成人员轻度受伤或造成1万元以上、10万元以下经济损失。"));
        severityList.add(new EstimateGradeBean(1, "30", "能造成人员骨折、慢性病等严重伤害或造成10万元以上、50万元以下经济损失。"));
        severityList.add(new EstimateGradeBean(1, "50", "能造成人员伤亡或造成50万元以上经济损失。"));
        return severityList;
    }

    /**
     * 暴露频率
     */
    public static List<EstimateGradeBean> getExposureFrequencyGrades() {
        // The codes are strings, so later matching is by exact text: "0.5" matches in
        // buildResultContents, but "0.50" or "1.0" would match nothing. These are the E codes of
        // the default estimate branch.
        List<EstimateGradeBean> frequencyList = new ArrayList<>();
        frequencyList.add(new EstimateGradeBean(1, "0.5", "非常罕见的暴露"));
        frequencyList.add(new EstimateGradeBean(1, "1", "每年几次暴露"));
        frequencyList.add(new EstimateGradeBean(1, "2", "每月一次暴露"));
        frequencyList.add(new EstimateGradeBean(1, "3", "每周一次或偶然暴露"));
        frequencyList.add(new EstimateGradeBean(1, "6", "每天工作时间内暴露"));
        frequencyList.add(new EstimateGradeBean(1, "10", "连续暴露"));
        return frequencyList;
    }

    /**
     * 发生可能性
     */
    public static List<EstimateGradeBean> getLikelihoodGrades() {
        // Codes 1, 3, 6 and 10 are the L codes matched by the default branch of
        // buildResultContents.
        List<EstimateGradeBean> probabilityList = new ArrayList<>();
        probabilityList.add(new EstimateGradeBean(1, "1", "可能性小，完全意外；或危害的发生容易被发现；现场有监测系统或曾经做过监测；或过去曾经发生类似事故、事件；或在异常情况下发生过类似事故、事件。"));
        probabilityList.add(new EstimateGradeBean(1, "3", "可能，但不经常；或危害的发生不容易被发现；现场有监测系统或保护措施，在现场有控制措施，但未有效执行或控制措施不当。"));
        probabilityList.add(new EstimateGradeBean(1, "6", "相当可能，危害的发生不能被发现；在现场没有采取防范、监测、保护、控制措施；在正常情况下经常发生此类事故、事件。"));
        probabilityList.add(new EstimateGradeBean(1, "10", "完全可以预料。"));
        return probabilityList;
    }

    /**
     * 控制措施
     */
    public static List<EstimateGradeBean> getControlMeasureGrades() {
        // Codes 1 to 4 are the L codes matched when the estimate type is "1".
        List<EstimateGradeBean> measureList = new ArrayList<>();
        measureList.add(new EstimateGradeBean(1, "1", "有充分、有效的防范、控制、监测、保护措施，管理人员安全意识相当高，严格执行操作规范。极不可能发生安全事故。(1级)"));
        measureList.add(new EstimateGradeBean(1, "2", "现场有防范控制措施，如发生安全事故，能有效控制，发生安全事故的可能性很小。(2级)"));
        measureList.add(new EstimateGradeBean(1, "3", "现场有防范、监测、保护措施，但管理人员未有效执行或控制不当，可能发生安全事故。(3级)"));
        measureList.add(new EstimateGradeBean(1, "4", "现场有采取防范、监测、保护、控制措施，曾经发生过安全事故，安全管理不规范，发生安全事故的可能性极大。(4级)"));
        return measureList;
    }

    /**
     * 发生频率
     */
    public static List<EstimateGradeBean> getOccurrenceFrequencyGrades() {
        // Codes 1 to 5 are the L codes matched when the estimate type is "2".
        List<EstimateGradeBean> frequencyList = new ArrayList<>();
        frequencyList.add(new EstimateGradeBean(1, "1", "全国范围内发生频率极高。(I级)"));
        frequencyList.add(new EstimateGradeBean(1, "2", "全国范围内发生频率较高。(II级)"));
        frequencyList.add(new EstimateGradeBean(1, "3", "全国范围内发生过，类似区域/行业也偶有发生；评估范围未发生过，但类似区域/行业发生频率较高。(III级)"));
        frequencyList.add(new EstimateGradeBean(1, "4", "全国范围内未发生过，类似区域/行业偶有发生。(IV级)"));
        frequencyList.add(new EstimateGradeBean(1, "5", "全国范围内未发生过，类似区域/行业也极少发生。(V级)"));
        return frequencyList;
    }

    /**
     * 评估结果
     */
    public static List<EstimateContentBean> buildResultContents(String estimateType, EstimateResultBean contentBean) {
        // A null estimateType throws NullPointerException here, because Java switches on strings
        // call hashCode. The default label comes first, but label order does not change matching.
        // "1" and "2" reach their own blocks, and any other value, including an empty string, runs
        // this first block.
        switch (estimateType) {
            default: {
                List<EstimateContentBean> list = new ArrayList<>();
                //发生可能性
                switch (contentBean.getL()) {
                    case "1":
                        list.add(new EstimateContentBean("可能性(L)", "可能性小，完全意外；或危害的发生容易被发现；现场有监测系统或曾经做过监测；或过去曾经发生类似事故、事件；或在异常情况下发生过类似事故、事件。"));
                        break;
                    case "3":
                        list.add(new EstimateContentBean("可能性(L)", "可能，但不经常；或危害的发生不容易被发现；现场有监测系统或保护措施，在现场有控制措施，但未有效执行或控制措施不当。"));
                        break;
                    case "6":
                        list.add(new EstimateContentBean("可能性(L)", "相当可能，危害的发生不能被发现；在现场没有采取防范、监测、保护、控制措施；在正常情况下经常发生此类事故、事件。"));
                        break;
                    case "10":
                        list.add(new EstimateContentBean("可能性(L)", "完全可以预料。"));
                        break;
                }
                //频繁程度
                switch (contentBean.getE()) {
                    case "0.5":
                        list.add(new EstimateContentBean("频繁程度(E)", "非常罕见的暴露"));
                        break;
                    case "1":
                        list.add(new EstimateContentBean("频繁程度(E)", "每年几次暴露"));
                        break;
                    case "2":
                        list.add(new EstimateContentBean("频繁程度(E)", "每月一次暴露"));
                        break;
                    case "3":
                        list.add(new EstimateContentBean("频繁程度(E)", "每周一次或偶然暴露"));
                        break;
                    case "6":
                        list.add(new EstimateContentBean("频繁程度(E)", "每天工作时间内暴露"));
                        break;
                    case "10":
                        list.add(new EstimateContentBean("频繁程度(E)", "连续暴露"));
                        break;
                }
                //严重性
                switch (contentBean.getC()) {
                    case "10":
                        list.add(new EstimateContentBean("严重性(C)", "不符合安全管理要求，能造成设备损坏或造成1万元以下经济损失。"));
                        break;
                    case "20":
                        list.add(new EstimateContentBean("严重性(C)", "能造成人员轻度受伤或造成1万元以上、10万元以下经济损失。"));
                        break;
                    case "30":
                        list.add(new EstimateContentBean("严重性(C)", "能造成人员骨折、慢性病等严重伤害或造成10万元以上、50万元以下经济损失。"));
                        break;
                    case "50":
                        list.add(new EstimateContentBean("严重性(C)", "能造成人员伤亡或造成50万元以上经济损失。"));
                        break;
                }
                return list;
            }
            // This branch yields at most two entries, L then S. It uses the texts of
            // getOccurrenceFrequencyGrades for L and getSocialImpactGrades for S.
            case "2": {
                List<EstimateContentBean> list = new ArrayList<>();
                //发生可能性
                switch (contentBean.getL()) {
                    case "1":
                        list.add(new EstimateContentBean("可能性(L)", "全国范围内发生频率极高。(I级)"));
                        break;
                    case "2":
                        list.add(new EstimateContentBean("可能性(L)", "全国范围内发生频率较高。(II级)"));
                        break;
                    case "3":
                        list.add(new EstimateContentBean("可能性(L)", "全国范围内发生过，类似区域/行业也偶有发生；评估范围未发生过，但类似区域/行业发生频率较高。(III级)"));
                        break;
                    case "4":
                        list.add(new EstimateContentBean("可能性(L)", "全国范围内未发生过，类似区域/行业偶有发生。(IV级)"));
                        break;
                    case "5":
                        list.add(new EstimateContentBean("可能性(L)", "全国范围内未发生过，类似区域/行业也极少发生。(V级)"));
                        break;
                }
                //严重性
                switch (contentBean.getS()) {
                    case "1":
                        list.add(new EstimateContentBean("严重性(S)", "造成3人以上死亡或10人一以上重伤，造成巨大财产损失，造成极其恶劣的社会舆论和政治影响。(1级)"));
                        break;
                    case "2":
                        list.add(new EstimateContentBean("严重性(S)", "造成严重财产损失，造成恶劣的社会舆论，产生较大的政治影响。(2级)"));
                        break;
                    case "3":
                        list.add(new EstimateContentBean("严重性(S)", "较大财产损失或赔偿支付，在一定范围内造成不良的社会舆论影响，产生一定的政治影响。(3级)"));
                        break;
                    case "4":
                        list.add(new EstimateContentBean("严重性(S)", "造成中毒财产损失，有较小的社会舆论，一般不会产生政治影响。(4级)"));
                        break;
                    case "5":
                        list.add(new EstimateContentBean("严重性(S)", "无伤亡、财产损失轻微，不会造成不良的社会舆论和政治影响。(5级)"));
                        break;
                }
                return list;
            }
            // This branch yields at most two entries, L then S. L reuses the control-measure texts
            // and S reuses the person-injury texts.
            case "1": {
                List<EstimateContentBean> list = new ArrayList<>();
                //发生可能性
                switch (contentBean.getL()) {
                    case "1":
                        list.add(new EstimateContentBean("可能性(L)", "有充分、有效的防范、控制、监测、保护措施，管理人员安全意识相当高，严格执行操作规范。极不可能发生安全事故。(1级)"));
                        break;
                    case "2":
                        list.add(new EstimateContentBean("可能性(L)", "现场有防范控制措施，如发生安全事故，能有效控制，发生安全事故的可能性很小。(2级)"));
                        break;
                    case "3":
                        list.add(new EstimateContentBean("可能性(L)", "现场有防范、监测、保护措施，但管理人员未有效执行或控制不当，可能发生安全事故。(3级)"));
                        break;
                    case "4":
                        list.add(new EstimateContentBean("可能性(L)", "有采取防范、监测、保护、控制措施，曾经发生过安全事故，安全管理不规范，发生安全事故的可能性极大。(4级)"));
                        break;
                }
                //严重性
                switch (contentBean.getS()) {
                    case "1":
                        list.add(new EstimateContentBean("严重性(S)", "不符合安全管理要求，能造成设备损坏或造成1万元以下经济损失。(1级)"));
                        break;
                    case "2":
                        list.add(new EstimateContentBean("严重性(S)", "能造成人员轻度受伤或造成1万元以上、10万元以下经济损失。(2级)"));
                        break;
                    case "3":
                        list.add(new EstimateContentBean("严重性(S)", "能造成人员骨折、慢性病等严重伤害或造成10万元以上、50万元以下经济损失。(3级)"));
                        break;
                    case "4":
                        list.add(new EstimateContentBean("严重性(S)", "能造成人员伤亡或造成50万元以上经济损失。(4级)"));
                        break;
                }
                return list;
            }
        }
    }

    /**
     * 严重性
     */
    public static List<EstimateGradeBean> getPersonInjuryGrades() {
        // The texts repeat those of getLossSeverityGrades, but with codes 1 to 4 instead of 10 to
        // 50, because these are the S codes of the type "1" branch.
        List<EstimateGradeBean> injuryList = new ArrayList<>();
        injuryList.add(new EstimateGradeBean(1, "1", "不符合安全管理要求，能造成设备损坏或造成1万元以下经济损失。(1级)"));
        injuryList.add(new EstimateGradeBean(1, "2", "能造成人员轻度受伤或造成1万元以上、10万元以下经济损失。(2级)"));
        injuryList.add(new EstimateGradeBean(1, "3", "能造成人员骨折、慢性病等严重伤害或造成10万元以上、50万元以下经济损失。(3级)"));
        injuryList.add(new EstimateGradeBean(1, "4", "能造成人员伤亡或造成50万元以上经济损失。(4级)"));
        return injuryList;
    }

    /**
     * 严重性
     */
    public static List<EstimateGradeBean> getSocialImpactGrades() {
        // Codes 1 to 5 are the S codes of the type "2" branch.
        List<EstimateGradeBean> injuryList = new ArrayList<>();
        injuryList.add(new EstimateGradeBean(1, "1", "造成3人以上死亡或10人一以上重伤，造成巨大财产损失，造成极其恶劣的社会舆论和政治影响。(1级)"));
        injuryList.add(new EstimateGradeBean(1, "2", "造成严重财产损失，造成恶劣的社会舆论，产生较大的政治影响。(2级)"));
        injuryList.add(new EstimateGradeBean(1, "3", "较大财产损失或赔偿支付，在一定范围内造成不良的社会舆论影响，产生一定的政治影响。(3级)"));
        injuryList.add(new EstimateGradeBean(1, "4", "造成中毒财产损失，有较小的社会舆论，一般不会产生政治影响。(4级)"));
        injuryList.add(new EstimateGradeBean(1, "5", "无伤亡、财产损失轻微，不会造成不良的社会舆论和政治影响。(5级)"));
        return injuryList;
    }

    /**
     * 处理空的文字内容
     */
    public static String formatText(String str) {
        // TextUtils.isEmpty is true for both null and "", so either one becomes the placeholder
        // text. Whitespace such as " " is not empty and passes through unchanged.
        if (TextUtils.isEmpty(str)) {
            return "暂无数据";
        }
        // Only one trailing newline is removed: "a\n\n" has its last newline at index 2, so
        // substring(0, 2) gives "a\n". A lone "\n" becomes "", which is returned as it is, not
        // replaced by the placeholder.
        if (str.endsWith("\n")) {
            str = str.substring(0, str.lastIndexOf("\n"));
        }
        return str;
    }

    /**
     * 重新定义文字内容
     */
    public static List<InventoryContentBean> buildRiskDetailContents(InventoryDetailBean.RiskListBean data) {
        // Insertion order sets display order. Name, category, rank, department and person values
        // go in unformatted and may be null or empty. The free-text fields go through formatText,
        // so they show the placeholder when blank.
        List<InventoryContentBean> contentBeanList = new ArrayList<>();
        contentBeanList.add(new InventoryContentBean("风险名称：", data.getRisk_name()));
        contentBeanList.add(new InventoryContentBean("风险类型：", data.getRisk_category_name()));
        contentBeanList.add(new InventoryContentBean("项目潜在风险点：", formatText(data.getPotential_risk())));
        contentBeanList.add(new InventoryContentBean("可能导致后果：", formatText(data.getRisk_result())));
        contentBeanList.add(new InventoryContentBean("风险依据：", formatText(data.getRisk_according())));
        //评估类型----文字
        contentBeanList.add(new InventoryContentBean("风险评估类型：", CommonUtil.getRiskAssessmentMethod(data.getEstimate_type())));
        contentBeanList.add(new InventoryContentBean("风险等级：", data.getRisk_rank_name()));
        contentBeanList.add(new InventoryContentBean("管理措施：", formatText(data.getRisk_measure_control())));
        contentBeanList.add(new InventoryContentBean("应急管理措施：", formatText(data.getRisk_emergency())));
        contentBeanList.add(new InventoryContentBean("工程技术措施：", formatText(data.getRisk_measure_project())));
        contentBeanList.add(new InventoryContentBean("培训教育措施：", formatText(data.getRisk_measure_education())));
        contentBeanList.add(new InventoryContentBean("个体防护措施：", formatText(data.getRisk_measure_personal())));
        contentBeanList.add(new InventoryContentBean("管理层级：", CommonUtil.getLevelName(data.getControl_level())));
        contentBeanList.add(new InventoryContentBean("责任部门：", data.getResponsible_dept_name()));
        contentBeanList.add(new InventoryContentBean("责任人：", data.getResponsible_man_name()));
        return contentBeanList;
    }

    /**
     * 风险解释
     *
     * @param riskGrade 风险等级
     */
    public static String getRiskLevelDescription(String riskGrade) {
        // Replacing null or empty with "0" prevents a NullPointerException in the string switch.
        // "0" matches no case, so it falls through to the generic label, as does any code outside
        // 1 to 4, such as "5".
        if (TextUtils.isEmpty(riskGrade)) {
            riskGrade = "0";
        }
        // Lower codes denote more serious risk: "1" is intolerable risk that requires suspending
        // ongoing activities, and "4" is light or tolerable risk that needs only tracking.
        switch (riskGrade) {
            case "1":
                return "评估属不可容许的危险；必须建立管控档案，明确不可容许的危险内容及可能触发事故的因素，采取安全措施，并制定应急措施；当风险涉及正在进行中的教育教学活动时，应立即暂停。";
            case "2":
                return "评估属高度危险；必须建立管控档案，明确高度危险内容及可能触发事故的因素，采取安全措施；当风险涉及正在进行中的教育教学活动时，应立即采取应急措施。";
            case "3":
                return "评估属中度危险；必须明确中度危险内容及可能触发事故的因素，综合考虑伤害的可能性并采取安全措施，完成控制管理。";
            case "4":
                return "评估属轻度危险和可容许的危险；需要跟踪监控，综合考虑伤害的可能性并采取安全措施，完成控制管理。";
        }
        return "风险解释";
    }

    /**
     * 简介
     */
    public static String getIntroduction() {
        // Returns a constant string that takes no input and contains no line breaks.
        return "简介：校园安全小助手软件适用于教育系统各级各类学校开展安全风险辨识管控与隐患排查治理双重预防体系建设工作，用于风险识别、评估、分级、管控和隐患的排查、治理。帮助校园实现风险辨识管控及隐患排查治理的法治化、常态化、标准化、清单化和信息化；实现校园本质安全提升、教育主管部门安全监管水平提高，教育教学安全环境普遍改善，教育领域安全事故总量持续下降，安全教育教学形势持续稳定向好，从根本上取得事故防范工作的主动权。";
    }
}

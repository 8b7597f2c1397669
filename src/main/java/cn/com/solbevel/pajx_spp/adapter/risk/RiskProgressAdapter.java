/*
 * Renders the handling log of a hidden-danger record as a timeline, one row per HandleLogBean.
 * bindItem parses each entry's log_info JSON into a ProgressInfoBean and picks titles, texts and a
 * status icon by hd_status. For the first row of flow type "1" it also shows a banner naming the
 * next action. bindAttachments splits attachments into photos, bound to a RiskGridView, and
 * documents, bound to a nested RecyclerView. Taps on photos, documents and the operate button go
 * to the OnOperateListener supplied through setListener.
 */
package cn.com.solbevel.pajx_spp.adapter.risk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.risk.AttachmentBean;
import cn.com.solbevel.pajx_spp.bean.risk.ProgressInfoBean;
import cn.com.solbevel.pajx_spp.bean.risk.RiskProgressBean;
import cn.com.solbevel.pajx_spp.ui.view.RiskGridView;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;
import cn.com.solbevel.pajx_spp.utils.DateUtil;
import cn.com.solbevel.pajx_spp.utils.LogUtils;

import com.google.gson.Gson;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RiskProgressAdapter extends BaseAdapter<RiskProgressBean.HandleLogBean> {

    /**
     * Compared with "1" only when binding position 0; any other value hides the next-action
     * banner. setFlowType only stores the value, so the list must be refreshed to apply it.
     */
    public String flowType;
    /**
     * Receives photo, document and status callbacks. The photo and document handlers call it
     * directly, so it must be set before rows with attachments can be tapped.
     */
    public OnOperateListener listener;

    public RiskProgressAdapter(Context context, int layoutId, List<RiskProgressBean.HandleLogBean> datas, String flowType) {
        super(context, layoutId, datas);
        this.flowType = flowType;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public void setListener(OnOperateListener listener) {
        this.listener = listener;
    }

    /**
     * A new AttachPhotoAdapter is built on every bind. The click handler looks up the tapped entry
     * in the same photos list and passes the whole list plus the index, so the receiver gets every
     * photo of that row.
     */
    private void bindPhotos(RiskGridView riskGridView, List<AttachmentBean> photos) {
        AttachPhotoAdapter adapter = new AttachPhotoAdapter(context, photos, true);
        riskGridView.setAdapter(adapter);
        riskGridView.setOnItemClickListener((parent, view, position, id) -> {
            AttachmentBean attachmentBean = photos.get(position);
            listener.onPhotoClick(photos, attachmentBean, position);
        });
    }

    /**
     * Nested scrolling is turned off and auto-measure enabled, so the inner vertical list sizes to
     * its full content inside the outer row instead of scrolling on its own.
     */
    private void bindDocAttachments(RecyclerView recyclerView, List<AttachmentBean> docs) {
        BaseAdapter<AttachmentBean> adapter = new AttachDocAdapter(context, R.layout.attachment_item, docs);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Only single taps are handled; the tapped document's extension is passed alongside it as
        // the file type.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                AttachmentBean item = docs.get(position);
                listener.onAttachmentClick(item, item.getAttachment_ext());
            }

            @Override
            public void setOnLongClickListener(View view, int position) {

            }
        });
    }

    /**
     * The attachment name, extension and url arrive as three parallel strings; with several files,
     * each is a "|"-separated list whose entries line up by index. For example, ext "jpg|pdf",
     * name "a|b" and url "u1|u2" yield one photo a at u1 and one document b at u2.
     */
    private void bindAttachments(RiskProgressBean.HandleLogBean progress, RelativeLayout rlPhoto, RelativeLayout rlAttachment, RiskGridView riskGridView, RecyclerView recyclerView) {
        String attach_name = progress.getAttachment_name();
        String attach_ext = progress.getAttachment_ext();
        String attach_url = progress.getAttachment_url();
        List<AttachmentBean> photos = new ArrayList<>();
        List<AttachmentBean> docs = new ArrayList<>();
        if (attach_ext.contains("|")) {
            LogUtils.logInfo(attach_ext);
            // The bar sits in a character class because a bare "|" in a regex is alternation and
            // would split between every character. The name and url lists are indexed by the ext
            // position, so each needs at least as many entries as the ext list.
            String[] extArray = attach_ext.split("[|]");
            String[] nameArray = attach_name.split("[|]");
            String[] urlArray = attach_url.split("[|]");
            for (int i = 0; i < extArray.length; i++) {
                String suffix = extArray[i];
                LogUtils.logInfo("suffix=" + suffix);
                // Extensions are matched exactly and case-sensitively, so anything not listed,
                // such as "zip" or "JPG", goes into neither list. ".mp4" with its dot is listed
                // next to "mp4", so both forms count as photos.
                switch (suffix) {
                    case "doc":
                    case "docx":
                    case "xlsx":
                    case "xls":
                    case "pdf":
                    case "txt":
                    case "ppt":
                        docs.add(new AttachmentBean(nameArray[i], suffix, urlArray[i]));
                        break;
                    case "png":
                    case "jpg":
                    case "jpeg":
                    case "mp4":
                    case ".mp4":
                        photos.add(new AttachmentBean(nameArray[i], suffix, urlArray[i]));
                        break;
                }
            }
        } else {
            switch (attach_ext) {
                case "doc":
                case "docx":
                case "xlsx":
                case "xls":
                case "pdf":
                case "txt":
                case "ppt":
                    docs.add(new AttachmentBean(attach_name, attach_ext, attach_url));
                    break;
                case "png":
                case "jpg":
                case "jpeg":
                case "mp4":
                case ".mp4":
                    photos.add(new AttachmentBean(attach_name, attach_ext, attach_url));
                    break;
            }
        }
        // Each section is shown only when it has entries. Both adapters are bound even when empty,
        // so a recycled row does not keep the attachments of the entry bound to it before.
        if (photos.size() > 0) {
            rlPhoto.setVisibility(View.VISIBLE);
        } else {
            rlPhoto.setVisibility(View.GONE);
        }
        bindPhotos(riskGridView, photos);
        if (docs.size() > 0) {
            rlAttachment.setVisibility(View.VISIBLE);
        } else {
            rlAttachment.setVisibility(View.GONE);
        }
        bindDocAttachments(recyclerView, docs);
    }

    /**
     * Order matters because rows are recycled. The banner is settled first; then every section's
     * visibility and the first text's color are reset to defaults before the status switch adjusts
     * them. This keeps values from an entry bound earlier out of this row.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(ViewHolder holder, RiskProgressBean.HandleLogBean item, int position) {
        View line = holder.getView(R.id.view_line_up);
        FrameLayout flOperate = holder.getView(R.id.fl_operate);
        ImageView ivStatus = holder.getView(R.id.iv_status);
        ImageView ivNextStatus = holder.getView(R.id.iv_next_status);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvStatus = holder.getView(R.id.tv_status);
        TextView tvNextStatus = holder.getView(R.id.tv_next_status);
        TextView tvOperateTime = holder.getView(R.id.tv_operate_time);
        TextView tvFirst = holder.getView(R.id.tv_first);
        TextView tvTwo = holder.getView(R.id.tv_two);
        TextView tvThree = holder.getView(R.id.tv_three);
        TextView tvFirstTitle = holder.getView(R.id.first_title);
        TextView tvTwoTitle = holder.getView(R.id.two_title);
        TextView tvThreeTitle = holder.getView(R.id.three_title);
        RelativeLayout rlFirst = holder.getView(R.id.rl_first);
        RelativeLayout rlTwo = holder.getView(R.id.rl_two);
        RelativeLayout rlThree = holder.getView(R.id.rl_three);
        RelativeLayout rlPhoto = holder.getView(R.id.rl_photo);
        RelativeLayout rlAttachment = holder.getView(R.id.rl_attachment);
        RiskGridView riskGridView = holder.getView(R.id.gv_pic_video);
        RecyclerView recyclerView = holder.getView(R.id.rv_attachment);
        LinearLayout llProgressTop = holder.getView(R.id.ll_progress_top);
        TextView tvOperate = holder.getView(R.id.tv_operate);
        Gson gson = new Gson();
        // log_info is a JSON string whose fields depend on hd_status; each case below reads only
        // the fields it displays.
        ProgressInfoBean progressInfo = gson.fromJson(item.getLog_info(), ProgressInfoBean.class);
        tvName.setText(item.getUser_name());
        tvStatus.setText(item.getOperate_status());
        String hd_status = item.getHd_status();
        // Only the entry at position 0 can carry the next-action banner, and only for flow type
        // "1"; when that row has no banner, its up line is made invisible.
        if (position == 0) {
            if (TextUtils.equals("1", flowType)) {
                // Status 5 reuses the treat banner of status 3, sending the record back to
                // treatment. Statuses 0 and 6 show no banner.
                switch (hd_status) {
                    case "0":
                    case "6": // 隐患归档
                        llProgressTop.setVisibility(View.GONE);
                        line.setVisibility(View.INVISIBLE);
                        break;
                    case "1": // 已上报(待确认)
                        llProgressTop.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                        tvOperate.setText("去确认");
                        tvNextStatus.setText("待确认");
                        ivNextStatus.setBackgroundResource(R.mipmap.risk_waiting_confirm);
                        break;
                    case "2": // 已隐患确认(待指派)
                        llProgressTop.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                        tvOperate.setText("去指派");
                        tvNextStatus.setText("待指派");
                        ivNextStatus.setBackgroundResource(R.mipmap.risk_waiting_appoint);
                        break;
                    case "3": // 已隐患指派(待处理)
                    case "5": // 驳回
                        llProgressTop.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                        tvOperate.setText("去治理");
                        tvNextStatus.setText("待治理");
                        ivNextStatus.setBackgroundResource(R.mipmap.risk_waiting_deal);
                        break;
                    case "4": // 已隐患处理(待验收)
                        llProgressTop.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                        tvOperate.setText("去验收");
                        tvNextStatus.setText("待验收");
                        ivNextStatus.setBackgroundResource(R.mipmap.risk_waiting_check);
                        break;
                }
            } else {
                llProgressTop.setVisibility(View.GONE);
                line.setVisibility(View.INVISIBLE);
            }
        } else {
            llProgressTop.setVisibility(View.GONE);
        }
        // Defaults: first and second detail rows visible, third row and both attachment sections
        // hidden, first text grey. Each case below changes only what differs.
        rlFirst.setVisibility(View.VISIBLE);
        rlTwo.setVisibility(View.VISIBLE);
        rlThree.setVisibility(View.GONE);
        rlPhoto.setVisibility(View.GONE);
        rlAttachment.setVisibility(View.GONE);
        tvFirst.setTextColor(context.getResources().getColor(R.color.colorGrey6));
        switch (hd_status) {
            case "0":
                rlTwo.setVisibility(View.GONE);
                tvFirstTitle.setText("确认结果：");
                tvFirst.setText(progressInfo.getHd_remark());
                tvOperateTime.setText("确认时间：" + DateUtil.toFullDateTime(item.getCreate_time()));
                ivStatus.setBackgroundResource(R.mipmap.risk_confirmed);
                break;
            case "1": // 已上报
                tvFirstTitle.setText("隐患位置：");
                tvTwoTitle.setText("隐患描述：");
                tvFirst.setText(progressInfo.getPosition());
                tvTwo.setText(progressInfo.getHd_desc());
                tvOperateTime.setText("上报时间：" + DateUtil.toFullDateTime(item.getCreate_time()));
                ivStatus.setBackgroundResource(R.mipmap.risk_reported);
                // Attachments are read only for statuses 1 and 4; other statuses keep both
                // sections hidden even when the entry carries attachment fields.
                if (!TextUtils.isEmpty(item.getAttachment_ext())) { // 存在附件
                    bindAttachments(item, rlPhoto, rlAttachment, riskGridView, recyclerView);
                } else {
                    rlPhoto.setVisibility(View.GONE);
                    rlAttachment.setVisibility(View.GONE);
                }
                break;
            case "2": // 已隐患确认
                rlThree.setVisibility(View.VISIBLE);
                tvFirstTitle.setText("隐患等级：");
                tvTwoTitle.setText("隐患后果：");
                tvThreeTitle.setText("处理意见：");
                // The level from log_info is turned into display text by
                // CommonUtil.getHiddenDangerLevel.
                tvFirst.setText(CommonUtil.getHiddenDangerLevel(progressInfo.getHd_level()));
                tvTwo.setText(progressInfo.getHd_result());
                tvThree.setText(progressInfo.getHd_handle_tips());
                tvOperateTime.setText("确认时间：" + DateUtil.toFullDateTime(item.getCreate_time()));
                ivStatus.setBackgroundResource(R.mipmap.risk_confirmed);
                break;
            case "3": // 已隐患指派
                rlTwo.setVisibility(View.GONE);
                rlThree.setVisibility(View.GONE);
                tvFirstTitle.setText("指派处置人：");
                tvFirst.setText(progressInfo.getHd_response_man_name());
                tvOperateTime.setText("指派时间：" + DateUtil.toFullDateTime(item.getCreate_time()));
                ivStatus.setBackgroundResource(R.mipmap.risk_appointed);
                break;
            case "4": // 已隐患处理
                rlTwo.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getAttachment_ext())) { // 存在附件
                    bindAttachments(item, rlPhoto, rlAttachment, riskGridView, recyclerView);
                } else {
                    rlPhoto.setVisibility(View.GONE);
                    rlAttachment.setVisibility(View.GONE);
                }
                tvFirstTitle.setText("治理结果：");
                tvFirst.setText(progressInfo.getHd_treat_result());
                tvOperateTime.setText("治理时间：" + DateUtil.toFullDateTime(item.getCreate_time()));
                ivStatus.setBackgroundResource(R.mipmap.risk_dealed);
                break;
            case "5": // 驳回
                tvFirstTitle.setText("验收结果：");
                tvTwoTitle.setText("验收意见：");
                // Rejection and archiving override the grey first text with red or green. The
                // reset above restores grey for the next entry bound to this row.
                tvFirst.setTextColor(context.getResources().getColor(R.color.lightRed));
                tvFirst.setText("验收不通过");
                tvTwo.setText(progressInfo.getHd_reject_reason());
                tvOperateTime.setText("验收时间：" + DateUtil.toFullDateTime(item.getCreate_time()));
                ivStatus.setBackgroundResource(R.mipmap.risk_check_fail);
                break;
            case "6": // 隐患归档
                tvFirstTitle.setText("验收结果：");
                tvTwoTitle.setText("验收意见：");
                tvFirst.setTextColor(context.getResources().getColor(R.color.colorGreen));
                tvFirst.setText("验收通过");
                tvTwo.setText(progressInfo.getHd_remark());
                tvOperateTime.setText("归档时间：" + DateUtil.toFullDateTime(item.getCreate_time()));
                ivStatus.setBackgroundResource(R.mipmap.risk_save_progress);
                break;
        }

        flOperate.setFocusable(true);
        // The click reports the hd_status captured when this row was bound; without a listener it
        // does nothing.
        flOperate.setOnClickListener(v -> {
            if (listener != null) {
                listener.onStatusClick(hd_status);
            }
        });
    }

    /**
     * Callbacks raised by this adapter: a document tap with its extension, a photo tap with the
     * row's whole photo list and index, and an operate-button tap with the row's status string.
     */
    public interface OnOperateListener {
        void onAttachmentClick(AttachmentBean attachmentBean, String fileType);
        void onPhotoClick(List<AttachmentBean> files, AttachmentBean attachmentBean, int position);

        void onStatusClick(String hd_status);
    }

}

/*
 * Binds attachment entries into a list row showing the attachment name and an icon chosen from the
 * file extension; the size text is hidden on every bind.
 */
package cn.com.solbevel.pajx_spp.adapter.risk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.risk.AttachmentBean;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class AttachDocAdapter extends BaseAdapter<AttachmentBean> {

    public AttachDocAdapter(Context context, int layoutId, List<AttachmentBean> items) {
        super(context, layoutId, items);
    }

    @Override
    public void bindItem(ViewHolder holder, AttachmentBean item, int position) {
        TextView docNameText = (TextView) holder.getView(R.id.tv_doc_name);
        TextView docSizeText = (TextView) holder.getView(R.id.tv_doc_size);
        ImageView docIconImage = (ImageView) holder.getView(R.id.iv_doc_type);
        // set doc name
        docNameText.setText(item.getAttachment_name());
        docSizeText.setVisibility(View.GONE);
        // set type icon
        String docType = item.getAttachment_ext();
        // A null or empty extension is replaced with fixed text that matches none of the checks
        // below, so the contains calls never see null and the row gets the unknown icon.
        if (TextUtils.isEmpty(docType)) {
            docType = "未知";
        }
        // Checks run in order and the first substring match wins, e.g. "pdf" picks the pdf icon.
        // Matching is case sensitive, so "PDF" matches nothing and gets the unknown icon.
        if (docType.contains("pdf")) {
            docIconImage.setBackgroundResource(R.mipmap.risk_doc_pdf);
        } else if (docType.contains("doc")) {
            docIconImage.setBackgroundResource(R.mipmap.risk_doc_doc);
        } else if (docType.contains("docx")) {
            docIconImage.setBackgroundResource(R.mipmap.risk_doc_doc);
        } else if (docType.contains("xls")) {
            docIconImage.setBackgroundResource(R.mipmap.risk_doc_xls);
        } else if (docType.contains("xlsx")) {
            docIconImage.setBackgroundResource(R.mipmap.risk_doc_xls);
        } else if (docType.contains("txt")) {
            docIconImage.setBackgroundResource(R.mipmap.risk_doc_txt);
        } else if (docType.contains("zip")) {
            docIconImage.setBackgroundResource(R.mipmap.risk_doc_zip);
        } else {
            docIconImage.setBackgroundResource(R.mipmap.risk_doc_unknow);
        }

    }
}

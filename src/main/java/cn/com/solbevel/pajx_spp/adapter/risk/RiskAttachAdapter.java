/*
 * Binds each picked LocalMedia file to a list row showing its name, its size read from disk and a
 * type icon chosen from the name's extension. Each binding reads the file length again, because
 * nothing is cached.
 */
package cn.com.solbevel.pajx_spp.adapter.risk;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;
import cn.com.solbevel.pajx_spp.utils.FileUtil;

import com.luck.picture.lib.entity.LocalMedia;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.io.File;
import java.util.List;

public class RiskAttachAdapter extends BaseAdapter<LocalMedia> {

    public RiskAttachAdapter(Context context, int layoutId, List<LocalMedia> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Returns the text after the last dot, so "report.final.pdf" gives "pdf"; a name with no dot
     * gives an empty string.
     */
    private String getFileExtension(String fileName) {
        int lastIndexOfDot = fileName.lastIndexOf(".");
        if (lastIndexOfDot != -1) {
            return fileName.substring(lastIndexOfDot + 1);
        }
        return "";
    }

    /**
     * File.length reports 0 for a missing file, so such a path shows as size 0.
     */
    private long getFileSize(String filePath) {
        long size = 0;
        File file = new File(filePath);
        try {
            size = file.length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public void bindItem(ViewHolder holder, LocalMedia item, int position) {
        ImageView ivDocType = holder.getView(R.id.iv_doc_type);
        String path = item.getPath();
        long fileSize = getFileSize(path);
        String fileName = FileUtil.getFileName(path);
        holder.setText(R.id.tv_doc_name, fileName);
        holder.setText(R.id.tv_doc_size, CommonUtil.formatFileSize(fileSize));
        String extension = getFileExtension(fileName);
        // The placeholder matches none of the checks below, so it gets the unknown icon.
        extension = TextUtils.isEmpty(extension) ? "未知" : extension;
        // The checks use contains and are case-sensitive: "docx" gets the doc icon and "xlsx" the
        // xls icon, while "PDF" falls through to unknown.
        if (extension.contains("pdf")) {
            ivDocType.setBackgroundResource(R.mipmap.risk_doc_pdf);
        } else if (extension.contains("doc")) {
            ivDocType.setBackgroundResource(R.mipmap.risk_doc_doc);
        } else if (extension.contains("xls")) {
            ivDocType.setBackgroundResource(R.mipmap.risk_doc_xls);
        } else if (extension.contains("txt")) {
            ivDocType.setBackgroundResource(R.mipmap.risk_doc_txt);
        } else if (extension.contains("zip")) {
            ivDocType.setBackgroundResource(R.mipmap.risk_doc_zip);
        } else {
            ivDocType.setBackgroundResource(R.mipmap.risk_doc_unknow);
        }
    }

}

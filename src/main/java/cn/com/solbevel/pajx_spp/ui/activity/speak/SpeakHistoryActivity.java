/*
 * Shows the saved speaking groups from the local database in a refreshable list and lets the user
 * open, rename or delete a group. Database reads and writes run on the shared executor from
 * ExecutorManager. Results return to the UI thread either through runOnUiThread or as numbered
 * messages to MHandler: 100 reloads, 101 reports a duplicate name, and 102 reports success and
 * then reloads. Tapping a row starts SpeakingActivity with request code 200, and a result of 300
 * triggers a reload. The "more" action stores the row in clickbean and opens a bottom popup. The
 * popup's edit or delete choice sets dialogType, which the confirm dialog, saveOrDeleteGroup and
 * MHandler all read later.
 */
package cn.com.solbevel.pajx_spp.ui.activity.speak;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.speak.SpeakHistoryAdapter;
import cn.com.solbevel.pajx_spp.base.BaseRecyclerViewActivity;
import cn.com.solbevel.pajx_spp.bean.speak.SpeakGroupBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.room.AppDataBase;
import cn.com.solbevel.pajx_spp.room.ExecutorManager;
import cn.com.solbevel.pajx_spp.room.SpeakGroupDao;
import cn.com.solbevel.pajx_spp.ui.view.dialog.CommonDialog;
import cn.com.solbevel.pajx_spp.ui.view.popup.CommonPopWindow;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SpeakHistoryActivity extends BaseRecyclerViewActivity<SpeakGroupBean>
        implements CommonPopWindow.ViewClickListener {

    @BindView(R.id.ll_content)
    public LinearLayout llContent;

    /**
     * Backing list that the adapter renders and that row clicks index by position; its contents
     * are replaced only inside the runOnUiThread block of loadLocalData.
     */
    public List<SpeakGroupBean> groups = new ArrayList<>();
    public SpeakHistoryAdapter adapter;

    /**
     * Group chosen through the adapter's "more" callback; rename and delete both act on its group
     * id, so it must be set before the popup opens.
     */
    public SpeakGroupBean clickbean;
    /**
     * Shared mode flag: CommonDialog.EDIT_VIEW for rename and CommonDialog.COMMON_VIEW for delete.
     * The last popup choice decides what the confirm listener, the background task and the success
     * toast do.
     */
    public int dialogType = 0;

    /**
     * Created in initView with the no-argument Handler constructor, so it handles messages on the
     * looper of the thread that runs initView.
     */
    public MHandler handler;

    public AppDataBase database;

    @Override
    public String getRequestUrl(boolean isLoadMore) {
        // There is no remote request; the list is filled only from the local database in
        // loadLocalData.
        return null;
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void handleData(String url, String response) {

    }

    @Override
    public BaseAdapter createAdapter() {
        // The adapter shares the groups list itself, so the clear/addAll in loadLocalData plus
        // notifyDataSetChanged is enough to refresh the rows.
        adapter = new SpeakHistoryAdapter(context, R.layout.speak_history_item, groups);
        return adapter;
    }

    @Override
    public boolean isLoadEnabled() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void initView() {
        setHeadTitle("历史分组");
        // The database and handler are assigned before anything else because loadLocalData and the
        // background tasks dereference both.
        database = AppDataBase.getDatabase(context);
        handler = new MHandler();
        super.initView();
        // adapter is assigned only in createAdapter, so these listener registrations depend on
        // that having run by this point.
        adapter.setOnMoreListener((speakGroupBean, position) -> {
            clickbean = speakGroupBean;
            showBottomMenu();
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                SpeakGroupBean bean = groups.get(position);
                Intent intent = new Intent(context, SpeakingActivity.class);
                // The group's broadcast list is cast to ArrayList to be sent as parcelable extras.
                // SpeakingActivity also receives the title, TYPE "HISTORY" and the group id.
                intent.putParcelableArrayListExtra("BEANS", (ArrayList<? extends Parcelable>) bean.getSpeakBroadcastBeans());
                intent.putExtra("TITLE", bean.getGroup_name());
                intent.putExtra("TYPE", "HISTORY");
                intent.putExtra("GROUP_ID", bean.getGroup_id());
                // Request code 200 is the only one onActivityResult checks.
                startActivityForResult(intent, 200);
            }

            @Override
            public void setOnLongClickListener(View view, int position) {

            }
        });
    }

    @Override
    public void loadLocalData() {
        // The query runs off the calling thread; only the list swap and notify go back to the UI
        // thread.
        ExecutorManager.getInstance()
                .getExecutor()
                .execute(() -> {
                    SpeakGroupDao groupDao = database.speakGroupDao();
                    List<SpeakGroupBean> all = groupDao.getAll();
                    // the adapter's list is only touched on the UI thread, after loading finished
                    runOnUiThread(() -> {
                        groups.clear();
                        groups.addAll(all);
                        adapter.notifyDataSetChanged();
                    });
                });
        // These two calls run right after the query is submitted, not after it finishes.
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.refreshComplete();
    }

    @Override
    public int getTotalPage() {
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 300 for request 200 triggers a reload; any other result leaves the list as
        // it was.
        if (requestCode == 200 && resultCode == 300) {
            // Message 100 makes MHandler call loadLocalData.
            Message message = handler.obtainMessage();
            message.what = 100;
            handler.sendMessage(message);
        }
    }

    private void showBottomMenu() {
        // The popup is anchored to llContent, and its buttons are wired in popupChildView through
        // the ViewClickListener callback.
        CommonPopWindow.newBuilder()
                .setView(R.layout.speak_popup_bottom)
                .setViewOnClickListener(SpeakHistoryActivity.this)
                .build(context)
                .showAtBottom(llContent);
    }

    @Override
    public void popupChildView(PopupWindow popupWindow, View view) {
        TextView tvEdit = view.findViewById(R.id.tv_edit);
        TextView tvDelete = view.findViewById(R.id.tv_delete);
        // Each button closes the popup and records dialogType before the dialog is built, because
        // showConfirmDialog passes it to showViewType and the confirm listener branches on it.
        tvEdit.setOnClickListener(v -> {
            popupWindow.dismiss();
            dialogType = CommonDialog.EDIT_VIEW;
            showConfirmDialog("编辑分组", clickbean.getGroup_name(), R.color.colorPrimary);
        });
        tvDelete.setOnClickListener(v -> {
            popupWindow.dismiss();
            dialogType = CommonDialog.COMMON_VIEW;
            showConfirmDialog("删除提示", "您确定要删除该分组吗？", R.color.colorRed);
        });
    }

    /**
     * msg1 is the dialog title, msg2 is its message (the current group name when editing), and
     * color is applied to the confirm text.
     */
    private void showConfirmDialog(String msg1, String msg2, int color) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle(msg1);
        dialog.setMessage(msg2);
        dialog.showViewType(dialogType);
        dialog.setConfirmTextColor(color);
        dialog.setChildClickListener(new CommonDialog.ChildClickListener() {
            @Override
            public void onConfirmListener(CommonDialog dialog, String content) {
                // When editing, the text the user typed is the new name. When deleting, an empty
                // name is passed, and it is used only for the name lookup.
                if (dialogType == CommonDialog.EDIT_VIEW) {
                    saveOrDeleteGroup(content, dialog);
                } else {
                    saveOrDeleteGroup("", dialog);
                }
            }

            @Override
            public void onCancelListener() {
            }
        });
        dialog.show();
    }

    @SuppressLint("HandlerLeak")
    public class MHandler extends Handler {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(@NotNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    loadLocalData();
                    break;
                case 101:
                    ToastUtil.show2("该分组名已存在");
                    break;
                case 102:
                    // Code 102 is sent for both rename and delete, so dialogType chooses which
                    // toast is shown.
                    if (dialogType == CommonDialog.COMMON_VIEW) {
                        ToastUtil.show2("删除成功");
                    } else {
                        ToastUtil.show2("请求成功");
                    }
                    loadLocalData();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on the executor. It renames clickbean's group to groupName in edit mode or deletes it
     * otherwise, then reports back through handler with 101 or 102.
     */
    private void saveOrDeleteGroup(final String groupName, CommonDialog dialog) {

        ExecutorManager.getInstance()
                .getExecutor()
                .execute(() -> {
                    SpeakGroupDao groupDao = database.speakGroupDao();
                    // This lookup runs in both modes; in delete mode it searches for the empty
                    // string and its result is ignored.
                    SpeakGroupBean daoByGroupName = groupDao.findByGroupName(groupName);
                    Message msg;
                    if (dialogType == CommonDialog.EDIT_VIEW) {
                        // If any group already has exactly this name, code 101 is sent and the
                        // method returns with the dialog still open. For example, with groups "A"
                        // and "B", renaming B to "A" finds A and stops. Renaming B to "B" also
                        // stops, because B finds itself.
                        if (daoByGroupName != null && TextUtils.equals(groupName, daoByGroupName.getGroup_name())) {
                            msg = handler.obtainMessage();
                            msg.what = 101;
                            handler.sendMessage(msg);
                            return;
                        }
                        // The rename targets the group by clickbean's id, not by its old name.
                        groupDao.updateGroupName(groupName, clickbean.getGroup_id());
                        dialog.dismiss();
                        msg = handler.obtainMessage();
                        msg.what = 102;
                        handler.sendMessage(msg);
                    } else {
                        // The delete targets the group by clickbean's id through
                        // deleteByGroupIdLike.
                        groupDao.deleteByGroupIdLike(clickbean.getGroup_id());
                        dialog.dismiss();
                        msg = handler.obtainMessage();
                        msg.what = 102;
                        handler.sendMessage(msg);
                    }
                });
    }
}

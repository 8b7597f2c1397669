/*
 * Edits a talk group. The member list, current name and group UUID arrive as intent extras, and
 * the name is shown for editing. The save action reads and writes the local database on a
 * background executor. Saving either inserts a new group under the passed UUID or renames the
 * existing one. A rejected name sends message 100 to a handler that shows a toast and leaves the
 * screen open. On success the activity returns result code 300 with the trimmed name in the NAME
 * extra, and cancel returns result code 0.
 */
package cn.com.solbevel.pajx_spp.ui.activity.speak;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.speak.SpeakBroadcastAdapter;
import cn.com.solbevel.pajx_spp.base.BaseActivity;
import cn.com.solbevel.pajx_spp.bean.speak.SpeakBroadcastBean;
import cn.com.solbevel.pajx_spp.bean.speak.SpeakGroupBean;
import cn.com.solbevel.pajx_spp.room.AppDataBase;
import cn.com.solbevel.pajx_spp.room.ExecutorManager;
import cn.com.solbevel.pajx_spp.room.SpeakGroupDao;
import cn.com.solbevel.pajx_spp.utils.DateUtil;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import java.util.List;
import java.util.concurrent.Executor;

import org.jetbrains.annotations.NotNull;

/**
 * 对讲分组编辑界面
 */
public class CheckGroupActivity extends BaseActivity {
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.et_group_name)
    public EditText etGroupName;
    @BindView(R.id.rv_member)
    public RecyclerView rvMember;
    public List<SpeakBroadcastBean.TermListBean> beans;
    public String title;
    public String uuid;
    public MHandler handler;
    public AppDataBase database;

    /**
     * Both lookups run on the executor thread. No group with this uuid and a group with the same
     * name exists: message 100, nothing stored. No group with this uuid otherwise: insert with the
     * current compact timestamp and the member list. Group found and its stored name equals the
     * text: message 100. Group found with a different name: rename by uuid. Only the insert and
     * rename paths reach setResult and finish.
     */
    private void saveGroup() {
        Executor executor = ExecutorManager.getInstance().getExecutor();
        executor.execute(() -> {
            SpeakGroupDao groupDao = database.speakGroupDao();
            String trim = etGroupName.getText().toString();
            SpeakGroupBean byGroupId = groupDao.findByGroupId(uuid);
            SpeakGroupBean speakGroup = groupDao.findByGroupName(trim);
            if (byGroupId == null) {
                if (speakGroup != null && TextUtils.equals(trim, speakGroup.getGroup_name())) {
                    // MHandler reacts only to what == 100, and the early return skips setResult
                    // and finish, so the user can type another name.
                    Message message = handler.obtainMessage();
                    message.what = 100;
                    handler.sendMessage(message);
                    return;
                }
                String date = DateUtil.currentCompactDateTime();
                SpeakGroupBean speakGroupBean = new SpeakGroupBean(uuid, trim, date, beans);
                groupDao.insert(speakGroupBean);
            } else {
                if (TextUtils.equals(trim, byGroupId.getGroup_name())) {
                    Message message = handler.obtainMessage();
                    message.what = 100;
                    handler.sendMessage(message);
                    return;
                }
                groupDao.updateGroupName(trim, uuid);
            }
            // The caller receives the trimmed text, e.g. "Team A" for an input of " Team A ".
            String name = etGroupName.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra("NAME", name);
            setResult(300, intent);
            finish();
        });
    }

    /**
     * 设置recycle
     */
    private void initMemberList() {
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rvMember.setLayoutManager(manager);
        // Shows the members passed in the BEANS extra, passing 1 as the adapter's last argument
        // where SpeakBroadcastActivity passes 0.
        SpeakBroadcastAdapter adapter = new SpeakBroadcastAdapter(context, R.layout.speak_broadcast_item, beans, 1);
        rvMember.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_group;
    }

    @Override
    public boolean hasBackButton() {
        return false;
    }

    @Override
    public void initView() {
        setHeadTitle("编辑分组");
        database = AppDataBase.getDatabase(context);
        // Handler() binds to the looper of the thread running initView, so messages sent from
        // saveGroup's executor thread are handled back on that thread.
        handler = new MHandler();
        etGroupName.setText(title);
        // Places the cursor after the prefilled title, e.g. at index 4 for a four-character name.
        etGroupName.setSelection(etGroupName.getText().length());
        tvCancel.setVisibility(View.VISIBLE);
        TextView tvStub = addTextStub("保存");
        // The save action is the text stub added to the header, not a bound view.
        tvStub.setOnClickListener(view -> saveGroup());
        initMemberList();
    }

    @Override
    public void initPresenter() {
        // These extras feed initView: beans goes to the member list, title prefills the name
        // field, and uuid keys the save lookup.
        beans = getIntent().getParcelableArrayListExtra("BEANS");
        title = getIntent().getStringExtra("TITLE");
        uuid = getIntent().getStringExtra("UUID");
    }

    @OnClick({R.id.tv_cancel, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                etGroupName.setText("");
                break;
            case R.id.tv_cancel:
                // 0 is Activity.RESULT_CANCELED, and no NAME extra is returned on this path.
                setResult(0);
                finish();
                break;
        }
    }

    /**
     * Shows the duplicate-name toast for message 100 and ignores every other message code.
     */
    @SuppressLint("HandlerLeak")
    public class MHandler extends Handler {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(@NotNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                ToastUtil.show2("该分组名已存在");
            }
        }
    }
}

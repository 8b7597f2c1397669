/*
 * Tests saving a picked terminal set as a named group, listing it in the history, renaming and
 * deleting it, and refusing names already in use. The helpers chain the screens. 保存分组 on
 * SpeakingActivity opens CheckGroupActivity. 历史分组 on the broadcast screen opens
 * SpeakHistoryActivity. editRow works a history row through its popup and then the confirm dialog.
 * Every flow starts from SpeakBroadcastTest.openBroadcast on a fresh SpeakStart.
 */
package cn.com.solbevel.pajx_spp.speak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.ui.activity.speak.CheckGroupActivity;
import cn.com.solbevel.pajx_spp.ui.activity.speak.SpeakBroadcastActivity;
import cn.com.solbevel.pajx_spp.ui.activity.speak.SpeakHistoryActivity;
import cn.com.solbevel.pajx_spp.ui.activity.speak.SpeakingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpeakGroupTest {

    private SpeakStart start;

    @Before
    public void setUp() throws Exception {
        start = new SpeakStart();
        // Every speaking screen opened here creates a file session; this answer makes it succeed
        // with sid 7.
        start.answers.put("api/sound/boardcast/fileSessionCreate", "{\"sid\":7,\"resp_code\":0}");
    }

    @After
    public void tearDown() throws Exception {
        start.server.shutdown();
    }

    /** From the speaking screen: "保存分组", a name, "保存"; the screen takes the name back. */
    private CheckGroupActivity saveGroup(SpeakingActivity speaking, String name) {
        // Clicks search the whole decor view by text, so the buttons are found wherever they sit
        // in the layout.
        Robo.click(speaking.getWindow().getDecorView(), "保存分组");
        CheckGroupActivity check = Robo.open(Robo.next(speaking));
        check.etGroupName.setText(name);
        // Returns without waiting; callers wait on isFinishing or on a toast, depending on whether
        // the save should succeed.
        Robo.click(check.getWindow().getDecorView(), "保存");
        return check;
    }

    private SpeakHistoryActivity openHistory(SpeakBroadcastActivity broadcast, String row) {
        Robo.click(broadcast.getWindow().getDecorView(), "历史分组");
        SpeakHistoryActivity history = Robo.open(Robo.next(broadcast));
        // Waits for the named row, so the list has loaded before callers act on it.
        Robo.until(() -> Robo.textView(history.xRecyclerView, row) != null);
        return history;
    }

    /** "more" on the row, then rename (a name) or delete (null) in the dialog. */
    private void editRow(SpeakHistoryActivity history, String row, String newName) {
        View item = Robo.textView(history.xRecyclerView, row);
        // Climbs from the name text to the list item, the view whose parent is the RecyclerView,
        // where fl_more is found.
        while (item.getParent() != history.xRecyclerView && !(item.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.fl_more).performClick();
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A null name picks delete and any other picks edit; both end in the latest dialog's
        // confirm button.
        popup.findViewById(newName == null ? R.id.tv_delete : R.id.tv_edit).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (newName != null) {
            ((EditText) dialog.findViewById(R.id.et_message)).setText(newName);
        }
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void groupIsSavedListedRenamedAndDeleted() {
        SpeakBroadcastActivity broadcast = SpeakBroadcastTest.openBroadcast(start);
        Robo.click(broadcast.xRecyclerView, "二楼");
        Intent toSpeaking = SpeakBroadcastTest.startedCopy(() -> broadcast.findViewById(R.id.tv_speaking).performClick());
        SpeakingActivity speaking = Robo.open(toSpeaking);
        assertEquals("默认分组1", speaking.title);

        CheckGroupActivity check = saveGroup(speaking, "一年级");
        // A saved name closes the check screen with 300. Robolectric does not pass results between
        // activities, so it is delivered to speaking by hand below.
        Robo.until(check::isFinishing);
        assertEquals(300, Shadows.shadowOf(check).getResultCode());
        // Pairs the intent speaking started for a result with the check screen's result intent, as
        // the system would.
        Shadows.shadowOf(speaking).receiveResult(Shadows.shadowOf(speaking).getNextStartedActivityForResult().intent,
                300, Shadows.shadowOf(check).getResultIntent());
        assertEquals("一年级", speaking.title);

        SpeakHistoryActivity history = openHistory(broadcast, "一年级");
        editRow(history, "一年级", "二年级");
        Robo.until(() -> Robo.textView(history.xRecyclerView, "二年级") != null);
        // The history is closed and opened again so the rename is checked on a newly created
        // screen.
        history.finish();

        // reopening shows what was saved; a tap on the row opens the broadcast for its terminals
        SpeakHistoryActivity again = openHistory(broadcast, "二年级");
        Robo.click(again.xRecyclerView, "二年级");
        Intent toGroup = Robo.next(again);
        assertEquals(SpeakingActivity.class.getName(), toGroup.getComponent().getClassName());
        assertEquals("HISTORY", toGroup.getStringExtra("TYPE"));
        // The history row hands on the group id the speaking screen got on save, together with
        // terminal 6 from the 二楼 pick.
        assertEquals(speaking.groupId, toGroup.getStringExtra("GROUP_ID"));
        assertEquals(6, ((cn.com.solbevel.pajx_spp.bean.speak.SpeakBroadcastBean.TermListBean)
                toGroup.getParcelableArrayListExtra("BEANS").get(0)).getID());

        editRow(again, "二年级", null);
        Robo.until(() -> Robo.textView(again.xRecyclerView, "二年级") == null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNameInUseIsRefused() {
        SpeakBroadcastActivity broadcast = SpeakBroadcastTest.openBroadcast(start);
        Robo.click(broadcast.xRecyclerView, "一楼");
        SpeakingActivity first = Robo.open(SpeakBroadcastTest.startedCopy(() -> broadcast.findViewById(R.id.tv_speaking).performClick()));
        // The method reference calls saveGroup once, then waits on that check screen's
        // isFinishing.
        Robo.until(saveGroup(first, "一年级")::isFinishing);
        Robo.click(broadcast.xRecyclerView, "二楼");
        SpeakingActivity second = Robo.open(SpeakBroadcastTest.startedCopy(() -> broadcast.findViewById(R.id.tv_speaking).performClick()));

        // a new group under a name in use, and a group saved again under its own name
        CheckGroupActivity clash = saveGroup(second, "一年级");
        // A refused save shows this toast and leaves the check screen open.
        Robo.until(() -> "该分组名已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, clash.isFinishing());
        // Cleared so the next wait needs a new toast rather than matching the one already shown.
        ShadowToast.reset();
        // Saving first again under its own name is refused too, so the name check makes no
        // exception for a group's current name.
        CheckGroupActivity same = saveGroup(first, "一年级");
        Robo.until(() -> "该分组名已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, same.isFinishing());

        // renaming in the history to a name in use
        CheckGroupActivity other = saveGroup(second, "二年级");
        Robo.until(other::isFinishing);
        ShadowToast.reset();
        SpeakHistoryActivity history = openHistory(broadcast, "二年级");
        editRow(history, "二年级", "一年级");
        Robo.until(() -> "该分组名已存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refused rename leaves the row under its old name.
        assertNotNull(Robo.textView(history.xRecyclerView, "二年级"));
    }
}

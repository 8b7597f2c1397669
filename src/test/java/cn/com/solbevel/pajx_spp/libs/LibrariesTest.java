/*
 * Exercises a list library, a popup button and a file picker through the app's screens under
 * Robolectric. The article screen talks to a MockWebServer that serves its queued answers in
 * order; the other tests build bare activities. Robolectric runs no real layout pass and starts no
 * activity by itself. So each test measures and lays out a RecyclerView by hand before asking for
 * its rows, and reads started intents from the shadows to move on to the next screen.
 */
package cn.com.solbevel.pajx_spp.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.ui.activity.WebActivity;
import cn.com.solbevel.pajx_spp.ui.activity.home.ArticleActivity;

import com.norrivel.popup.FilterPopupButton;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The in-house list, popup and file-picker libraries, as the app uses them. */
@RunWith(RobolectricTestRunner.class)
public class LibrariesTest {

    /**
     * Only the first test starts a server, so tearDown checks for null.
     */
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    /**
     * Builds one page of count articles with ids and titles numbered from 'from'; articles(13, 3)
     * gives ids 13, 14 and 15. totalPage is always 2, so after the first page the list still
     * expects one more.
     */
    private static String articles(int from, int count) {
        StringBuilder list = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            // A comma goes before every entry but the first, which keeps the JSON array valid.
            list.append(i > from ? "," : "").append("{\"id\":\"").append(i).append("\",\"title\":\"文章")
                    .append(i).append("\",\"banner\":\"img\\\\").append(i).append(".png\"}");
        }
        return "{\"totalPage\":2,\"list\":[" + list + "]}";
    }

    @Test
    public void refreshListBindsRowsReportsClicksAndLoadsTheNextPage() throws Exception {
        server = Robo.server();
        // Answers are dequeued in order: the first request gets 12 rows and the next gets 3.
        server.enqueue(Robo.ok(articles(1, 12)));
        server.enqueue(Robo.ok(articles(13, 3)));
        ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class,
                new Intent().putExtra("TITLE", "安全文章")).setup().get();
        // Blocks until the screen's first request arrives, so the path and page_num=1 body are
        // checked before anything else.
        RecordedRequest first = server.takeRequest();
        assertEquals("/api/source/article/paginate", first.getPath());
        assertEquals("page_num=1", first.getBody().readUtf8());
        // Loading is asynchronous, so the test waits for the bound list instead of asserting at
        // once.
        Robo.until(() -> activity.beans.size() == 12);

        RecyclerView list = activity.xRecyclerView;
        // Without a fixed measure and layout, the RecyclerView has no view holders to find.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("文章1", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());

        // A plain click opens the web screen with the clicked article's id as ID.
        row.itemView.performClick();
        Intent web = Robo.next(activity);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("1", web.getStringExtra("ID"));

        int[] longClicked = {-1};
        // Replaces the adapter's listener; its long-click callback gets the row position, which is
        // 0 for the first row.
        activity.articleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
            }

            @Override
            public void setOnLongClickListener(View view, int position) {
                longClicked[0] = position;
            }
        });
        row.itemView.performLongClick();
        assertEquals(0, longClicked[0]);

        // Scrolling to the last row and laying out again reaches the end of the list, which makes
        // the list ask for page 2.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.layout(0, 0, 480, 800);
        Robo.until(() -> server.getRequestCount() == 2);
        assertEquals("page_num=2", server.takeRequest().getBody().readUtf8());
        // The list now holds 12 rows from page 1 plus 3 from page 2.
        Robo.until(() -> activity.beans.size() == 15);
    }

    @Test
    public void filterPopupButtonReportsTheChosenItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The button is built in code with null attributes and set as the whole content view, so
        // it is attached to a window before it is clicked.
        FilterPopupButton button = new FilterPopupButton(activity, null);
        activity.setContentView(button);
        List<String> chosen = new ArrayList<>();
        // There are two parents with their children: the first parent has none, the second has
        // two.
        button.setData(Arrays.asList("全部", "设施"), Arrays.asList(Arrays.asList(), Arrays.asList("教学楼", "食堂")));
        button.setPopupButtonMonitor(chosen::add);

        // Clicking the button shows the popup with the parent list.
        button.performClick();
        assertTrue(button.popupWindow.isShowing());
        RecyclerView parents = button.parentRecyclerView;
        parents.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        parents.layout(0, 0, 480, 400);
        // Choosing the second parent fills the child list with its two entries.
        parents.findViewHolderForAdapterPosition(1).itemView.performClick();
        RecyclerView children = button.childRecyclerView;
        children.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        children.layout(0, 0, 480, 400);
        // Choosing the second child reports it to the monitor, puts it on the button and closes
        // the popup.
        children.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(Arrays.asList("食堂"), chosen);
        assertEquals("食堂", button.getText().toString());
        assertFalse(button.popupWindow.isShowing());
    }

    @Test
    public void filePickerReturnsThePickedDocumentToTheCaller() throws Exception {
        // A three-byte document on external storage gives the picker's scan something to find.
        File doc = new File(Environment.getExternalStorageDirectory(), "plan.pdf");
        doc.getParentFile().mkdirs();
        java.nio.file.Files.write(doc.toPath(), new byte[]{1, 2, 3});
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        // The picker allows up to 9 files, with none preselected and documents enabled; 256 is the
        // request code.
        FilePickerBuilder.getInstance().setMaxCount(9).setSelectedFiles(new ArrayList<>())
                .enableDocSupport(true).pickFile(caller, 256);
        // No activity starts by itself here, so each hop is built from the intent the previous one
        // asked to start: first the caller, then the picker, then the list screen.
        Intent toPicker = Shadows.shadowOf(caller).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(droidninja.filepicker.FilePickerActivity.class, toPicker)
                .setup().get();
        Intent toList = Shadows.shadowOf(picker).getNextStartedActivityForResult().intent;
        com.norrivel.filelib.ui.FilePickerActivity list =
                Robolectric.buildActivity(com.norrivel.filelib.ui.FilePickerActivity.class, toList).setup().get();
        // The progress bar hides once the document scan has finished.
        Robo.until(() -> list.progressBar.getVisibility() == View.GONE);

        RecyclerView rows = null;
        // Only a page that found documents has rows to click; if several do, the last one found
        // wins.
        for (androidx.fragment.app.Fragment f : list.getSupportFragmentManager().getFragments()) {
            com.norrivel.filelib.ui.DocFragment page = (com.norrivel.filelib.ui.DocFragment) f;
            if (!page.documents.isEmpty()) {
                rows = page.rv;
            }
        }
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        // Tapping the single document finishes the list screen straight away.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(list.isFinishing());

        // Hands the list screen's result back to the picker, as the system would when the list
        // finishes; the picker then sets its own result for the caller.
        Shadows.shadowOf(picker).receiveResult(toList, Shadows.shadowOf(list).getResultCode(),
                Shadows.shadowOf(list).getResultIntent());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());
        ArrayList<Uri> picked = Shadows.shadowOf(picker).getResultIntent()
                .getParcelableArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS);
        // The picked document comes back once, as a file Uri.
        assertEquals(Uri.fromFile(doc), picked.get(0));
        assertEquals(1, picked.size());
    }
}

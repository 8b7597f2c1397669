/*
 * Checks that the articles function on the home grid opens the article list, that a tapped article
 * opens WebActivity with its id, and that the HTML from the info call reaches the WebView.
 * HomeServer answers by path and records each request's form, which the test reads back with
 * forms(path).
 */
package cn.com.solbevel.pajx_spp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.ui.activity.MainActivity;
import cn.com.solbevel.pajx_spp.ui.activity.WebActivity;
import cn.com.solbevel.pajx_spp.ui.activity.home.ArticleActivity;
import cn.com.solbevel.pajx_spp.ui.fragment.HomeFragment;

import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    private HomeServer server;

    @Before
    public void setUp() throws Exception {
        server = new HomeServer();
        // The function grid gets a single F08 entry, which auth allows.
        server.answer("api/app/org/config/init", "[{\"af_code\":\"F08\",\"af_name\":\"Articles\"}]");
        server.answer("api/app/org/config/auth", "true");
        // Two articles on one page. The first banner path uses a backslash, and the test checks
        // only the titles.
        server.answer("api/source/article/paginate",
                "{\"totalPage\":1,\"list\":[{\"id\":\"a1\",\"title\":\"Fire safety\",\"banner\":\"img\\\\a1.png\"},{\"id\":\"a2\",\"title\":\"Flood\",\"banner\":\"img/a2.png\"}]}");
        // The info call answers raw HTML rather than JSON, set as a MockResponse directly.
        server.answers.put("api/source/article/info", new MockResponse().setBody("<p>Fire safety text</p>"));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Finds the laid-out row whose tv_title matches, or null while it is not on screen. Callers
     * poll it with Robo.until.
     */
    private static android.view.View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView tv = list.getChildAt(i).findViewById(R.id.tv_title);
            if (tv != null && title.contentEquals(tv.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void articlesFromTheFunctionGridOpenTheirPage() throws Exception {
        MainActivity main = HomeServer.startMain();
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        RecyclerView functions = home.getView().findViewById(R.id.rv_function);
        Robo.until(() -> functions.getAdapter().getItemCount() == 1);
        FunctionOpenTest.tap(functions, 0);
        // Other activities may be started before the article list, so started intents are taken
        // one by one until one names ArticleActivity. The one-element array lets the lambda keep
        // the match.
        Intent[] next = new Intent[1];
        Robo.until(() -> (next[0] = Robo.next(main)) != null
                && ArticleActivity.class.getName().equals(next[0].getComponent().getClassName()));
        ArticleActivity articles = Robo.open(next[0]);

        RecyclerView list = articles.findViewById(R.id.xRecyclerView);
        Robo.until(() -> articles.beans.size() == 2);
        // The list's first request asks for page 1.
        assertEquals("page_num=1", server.forms("api/source/article/paginate").get(0));
        Robo.until(() -> row(list, "Fire safety") != null);
        row(list, "Fire safety").performClick();
        Intent page = Robo.next(articles);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("a1", page.getStringExtra("ID"));
        assertEquals("TYPE_ARTICLE", page.getStringExtra("TYPE"));

        WebActivity web = Robo.open(page);
        WebView webView = web.findViewById(R.id.webView);
        // The page is shown through loadDataWithBaseURL once the info answer arrives, after a
        // request that sent id=a1.
        Robo.until(() -> Shadows.shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        assertEquals("id=a1", server.forms("api/source/article/info").get(0));
        assertTrue(Shadows.shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Fire safety text"));
    }
}

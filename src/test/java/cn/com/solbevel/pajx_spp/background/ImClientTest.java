package cn.com.solbevel.pajx_spp.background;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.com.solbevel.im.client.AimMessageListener;
import cn.com.solbevel.im.common.base.AimConfig;
import cn.com.solbevel.im.common.base.ImPacket;
import cn.com.solbevel.im.common.handler.ImHandler;
import cn.com.solbevel.im.common.runbable.SocketRunnable;
import cn.com.solbevel.pajx_spp.Robo;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The IM client MainActivity starts, against an IM server of the test's own on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ImClientTest {

    private static final String RELOAD_PATH = "/api/dd/notice/info/paginate";

    private MockWebServer server;
    private ServerSocket im;
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = Robo.server();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                return PushTest.answer(request.getPath());
            }
        });
        // Port 0 takes any free port on loopback. The 5 s accept timeout makes a missing
        // connection fail the test instead of hanging it.
        im = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        im.setSoTimeout(5000);
        // Set before anything connects, and cleared in tearDown so they do not leak into other
        // tests.
        System.setProperty("pajx.im.host", "127.0.0.1");
        System.setProperty("pajx.im.port", String.valueOf(im.getLocalPort()));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("pajx.im.host");
        System.clearProperty("pajx.im.port");
        im.close();
        server.shutdown();
    }

    /** A frame: version, mask, command, body length (4 bytes), body. */
    private static byte[] frame(int command, String body) {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        // Seven header bytes and then the body. Only the low length byte is set, so a body must
        // stay under 256 bytes. For example, "a" gives {1,0,0,0,0,0,1,'a'}.
        byte[] f = new byte[7 + b.length];
        f[0] = 1;
        f[2] = (byte) command;
        f[6] = (byte) b.length;
        System.arraycopy(b, 0, f, 7, b.length);
        return f;
    }

    private long reloads() {
        return requests.stream().filter(r -> RELOAD_PATH.equals(r.getPath())).count();
    }

    private static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The condition turns true only after real time has passed, so this waits the given
        // milliseconds through Robo.until.
        Robo.until(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void mainSendsHeartbeatsAndAMessageSplitAcrossReadsReloadsTheMessageTabOnce() throws Exception {
        PushTest.startLoggedIn();
        // MainActivity opens two connections, and the order in which they are accepted is not
        // fixed.
        Socket first = im.accept();
        Socket second = im.accept();
        long end = System.currentTimeMillis() + 5000;
        // Waits up to 5 s for either socket to have bytes. The one that speaks first is taken as
        // the heartbeat connection.
        while (first.getInputStream().available() == 0 && second.getInputStream().available() == 0
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Socket beat = first.getInputStream().available() > 0 ? first : second;
        Socket messages = beat == first ? second : first;

        // The heartbeat connection gets heartbeat frames (command 1, empty body).
        byte[] heartbeat = new byte[7];
        new DataInputStream(beat.getInputStream()).readFully(heartbeat);
        // Version 0, mask 0, command 1, length 0: the heartbeat has no body.
        assertArrayEquals(new byte[]{0, 0, 1, 0, 0, 0, 0}, heartbeat);

        // A message in two pieces is decoded once: the message tab reloads once.
        settle(1000);
        long before = reloads();
        byte[] f = frame(0, "{\"content\":\"你好\"}");
        OutputStream out = messages.getOutputStream();
        // Five bytes end inside the length field. The 300 ms pause lets the reader see a partial
        // header before the rest arrives.
        out.write(f, 0, 5);
        out.flush();
        Thread.sleep(300);
        out.write(f, 5, f.length - 5);
        out.flush();
        Robo.until(() -> reloads() == before + 1);
        // Half a second more with no second reload shows the frame was not decoded twice.
        settle(500);
        assertEquals(before + 1, reloads());
        first.close();
        second.close();
    }

    @Test
    public void readerDecodesEachWholeFrameAndStopsWhenTheStreamEndsMidFrame() throws Exception {
        List<ImPacket> received = new CopyOnWriteArrayList<>();
        AimConfig config = new AimConfig();
        config.handler = new ImHandler();
        config.ip = "127.0.0.1";
        config.port = im.getLocalPort();
        config.timeout = 2000;
        // Only onMessageReceived records packets, and the test expects both the command-0 and the
        // command-1 frame to reach it.
        Thread reader = new Thread(new SocketRunnable(config, new AimMessageListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onMessageReceived(ImPacket packet) {
                received.add(packet);
            }

            @Override
            public void onHeartBeat() {
            }

            @Override
            public void onHeartBeatReceived(ImPacket packet) {
            }
        }));
        reader.start();
        try (Socket peer = im.accept()) {
            // Two frames and the start of a third in one write, then the stream ends.
            byte[] a = frame(0, "a");
            byte[] b = frame(1, "");
            // Two whole frames of 8 and 7 bytes, plus the first 4 header bytes of a third, 19
            // bytes in all.
            byte[] all = new byte[a.length + b.length + 4];
            System.arraycopy(a, 0, all, 0, a.length);
            System.arraycopy(b, 0, all, a.length, b.length);
            System.arraycopy(frame(0, "cc"), 0, all, a.length + b.length, 4);
            peer.getOutputStream().write(all);
            peer.getOutputStream().flush();
            // Gives the reader time to take the data before the socket closes.
            Thread.sleep(300);
        }
        reader.join(5000);
        assertFalse("the reader stops at the end of the stream", reader.isAlive());
        // Only the two whole frames are delivered. The 4 trailing bytes are dropped when the
        // stream ends.
        assertEquals(2, received.size());
        assertEquals("a", new String(received.get(0).getBody(), StandardCharsets.UTF_8));
        assertEquals(1, received.get(0).getVersion());
        // The second packet is the command-1 frame with its empty body.
        assertEquals(0, received.get(1).getBody().length);
    }
}

package cn.com.solbevel.pajx_spp.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.ui.activity.AudioActivity;
import cn.com.solbevel.pajx_spp.utils.FileUtil;

import com.zlw.main.recorderlib.RecordManager;

import java.io.File;
import java.io.FileOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {

    private MockWebServer server;
    private DatagramSocket receiver;

    @Before
    public void setUp() throws Exception {
        server = Robo.server();
        receiver = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        receiver.setSoTimeout(20);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("pajx.audio.port");
        RecordManager.getInstance().stop();
        ShadowAudioRecord.clearSource();
        receiver.close();
        server.shutdown();
    }

    /** AudioActivity (nothing in the app starts it): its UDP text goes to the host and port settings, here loopback. */
    @Test
    public void audioScreenSendsItsUdpTextToTheSetAddressAndRecords() throws Exception {
        System.setProperty("pajx.audio.port", String.valueOf(receiver.getLocalPort()));
        AudioActivity audio = Robolectric.buildActivity(AudioActivity.class).setup().get();

        audio.findViewById(R.id.btn_play_mp3).performClick();
        DatagramPacket packet = new DatagramPacket(new byte[4096], 4096);
        Robo.until(() -> {
            try {
                receiver.receive(packet);
                return true;
            } catch (SocketTimeoutException e) {
                return false;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(new String(packet.getData(), 0, packet.getLength(), "GBK").startsWith("MP3_PLAY;"));

        // the recorder buttons work on the screen's recorder
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(sizeInBytes * 1000L / 32000);
                } catch (InterruptedException e) {
                    return 0;
                }
                return sizeInBytes;
            }
        });
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        audio.findViewById(R.id.StartButton).performClick();
        Robo.advance(500);
        audio.findViewById(R.id.StopButton).performClick();
        assertEquals(audio.recordManager, RecordManager.getInstance());
    }

    /** A downloaded video, as the notice screen hands it on (videoPath), plays through the app's file provider. */
    @Test
    public void videoScreenPlaysTheGivenFile() throws Exception {
        File video = new File(FileUtil.getDownloadDir(), "notice.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[16]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class);
        intent.putExtra("videoPath", video.getAbsolutePath());
        intent.putExtra("isExternalPreviewVideo", true);
        VideoPlayActivity player = Robo.open(intent);

        ShadowVideoView shadow = Shadows.shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertTrue(shadow.getVideoURIString().startsWith("content://cn.com.solbevel.pajx_spp.provider/"));
        assertTrue(shadow.getVideoURIString().endsWith("notice.mp4"));
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        player.findViewById(R.id.iv_play).performClick();
        assertEquals(View.INVISIBLE, player.findViewById(R.id.iv_play).getVisibility());
    }
}

/*
 * Tests the speaking screen against the mock server and a local UDP socket. It covers creating the
 * file session for the picked terminal, playing and stopping a stored audio item, live talk sent
 * as datagrams, and closing the session. setUp grants the recording permissions and plugs a fake
 * microphone into ShadowAudioRecord. receiver stands in for the data endpoint that the
 * realPlayStart answer names. tearDown stops the recorder before clearing the audio source, then
 * closes the socket and the server.
 */
package cn.com.solbevel.pajx_spp.speak;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.ui.activity.speak.SpeakBroadcastActivity;
import cn.com.solbevel.pajx_spp.ui.activity.speak.SpeakingActivity;
import cn.com.solbevel.pajx_spp.utils.DataCodeUtil;

import com.zlw.main.recorderlib.RecordManager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SpeakingTest {

    private SpeakStart start;
    private DatagramSocket receiver;

    @Before
    public void setUp() throws Exception {
        start = new SpeakStart();
        // Port 0 takes a free loopback port, handed to the app in the realPlayStart answer.
        receiver = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        // A 20 ms timeout keeps each receive short, so the wait in receive can run the main looper
        // between tries.
        receiver.setSoTimeout(20);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the microphone: a steady 16 kHz 16-bit mono stream, delivered at the pace of real time
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    // 16 kHz of 16-bit mono is 32000 bytes a second, so a 3200-byte read sleeps
                    // 100 ms; an interrupt returns 0 bytes.
                    Thread.sleep(sizeInBytes * 1000L / 32000);
                } catch (InterruptedException e) {
                    return 0;
                }
                Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, (byte) 0x11);
                // Every read fills and reports the whole requested size.
                return sizeInBytes;
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Stopped first, so the recorder is no longer reading when its audio source is cleared.
        RecordManager.getInstance().stop();
        ShadowAudioRecord.clearSource();
        receiver.close();
        start.server.shutdown();
    }

    /** The broadcast screen with terminal 二楼 picked, then SpeakingActivity as it starts. */
    static SpeakingActivity openSpeaking(SpeakStart start) {
        SpeakBroadcastActivity broadcast = SpeakBroadcastTest.openBroadcast(start);
        Robo.click(broadcast.xRecyclerView, "二楼");
        Intent next = SpeakBroadcastTest.startedCopy(() -> broadcast.findViewById(R.id.tv_speaking).performClick());
        return Robo.open(next);
    }

    private byte[] receive() {
        // 65536 bytes holds any UDP payload; the copy below trims to the datagram's real length.
        byte[] buffer = new byte[65536];
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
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
        return Arrays.copyOf(packet.getData(), packet.getLength());
    }

    @Test
    public void sessionStoredAudioAndLiveTalkOverUdp() throws Exception {
        start.answers.put("api/sound/boardcast/fileSessionCreate", "{\"sid\":7,\"resp_code\":0}");
        start.answers.put("api/sound/boardcast/mLListDir",
                "{\"resp_code\":0,\"item_list\":[{\"ID\":11,\"Type\":1,\"Name\":\"校歌\",\"Length\":90}]}");
        start.answers.put("api/sound/boardcast/fileSessionSetProg", "{\"resp_code\":0}");
        start.answers.put("api/sound/boardcast/fileSessionSetStat", "{\"resp_code\":0}");
        start.answers.put("api/sound/boardcast/realPlayStart",
                "{\"resp_code\":0,\"sid\":9,\"data_ip\":\"127.0.0.1\",\"data_port\":" + receiver.getLocalPort() + "}");
        start.answers.put("api/sound/boardcast/realPlayStop", "{\"resp_code\":0}");
        start.answers.put("api/sound/boardcast/fileSessionDestory", "{\"resp_code\":0}");
        SpeakingActivity speaking = openSpeaking(start);

        RecordedRequest create = start.last("api/sound/boardcast/fileSessionCreate");
        assertEquals("S1", SpeakStart.param(create, "jsession_id"));
        JSONObject createJson = new JSONObject(SpeakStart.param(create, "file_create_json"));
        // The session covers terminal 6 at volume 40, both from the 二楼 entry in
        // SpeakBroadcastTest.TERMS.
        assertEquals(6, createJson.getJSONArray("Tids").getInt(0));
        assertEquals(40, createJson.getInt("Vol"));
        Robo.until(() -> speaking.fileSessionSid == 7);

        // stored audio: list, play, stop
        speaking.findViewById(R.id.rl_audio).performClick();
        Robo.until(() -> speaking.popupWindow != null
                && Robo.textView(speaking.popupWindow.getContentView(), "校歌") != null);
        View row = Robo.textView(speaking.popupWindow.getContentView(), "校歌");
        ((View) row.getParent().getParent()).findViewById(R.id.rl_audio_status).performClick();
        RecordedRequest prog = start.last("api/sound/boardcast/fileSessionSetProg");
        // Play sets item 11 on session 7 and then status 1; stopping later sends a second status
        // call with 0.
        assertEquals("11", SpeakStart.param(prog, "prog_id"));
        assertEquals("7", SpeakStart.param(prog, "sid"));
        assertEquals("1", SpeakStart.param(start.last("api/sound/boardcast/fileSessionSetStat"), "status"));
        assertEquals("校歌", speaking.tvAudioName.getText().toString());
        assertEquals(View.VISIBLE, speaking.llStopAudio.getVisibility());
        speaking.popupWindow.dismiss();
        speaking.llStopAudio.performClick();
        // Waits for that second call, since last could still return the play call.
        Robo.until(() -> start.count("api/sound/boardcast/fileSessionSetStat") == 2);
        assertEquals("0", SpeakStart.param(start.last("api/sound/boardcast/fileSessionSetStat"), "status"));

        // live talk: the recorded PCM goes out as datagrams with the header
        speaking.llStartSpeak.performClick();
        RecordedRequest talk = start.last("api/sound/boardcast/realPlayStart");
        JSONObject talkJson = new JSONObject(SpeakStart.param(talk, "play_satrt_json"));
        // The talk request must ask for 16000 Hz, the rate the fake microphone delivers at.
        assertEquals(16000, talkJson.getInt("AudioSampleRate"));
        byte[] datagram = receive();
        assertTrue(datagram.length > 8);
        // The datagram must be longer than its 8-byte header, and that header must equal
        // DataCodeUtil.buildHeader(1, 9), where 9 is the sid from realPlayStart.
        assertArrayEquals(DataCodeUtil.buildHeader(1, 9), Arrays.copyOf(datagram, 8));
        assertEquals("结束喊话", speaking.tvSpeakStatus.getText().toString());
        speaking.llStartSpeak.performClick();
        // The second tap stops the talk with sid 9, and the test then waits for isSpeaking to
        // drop.
        assertEquals("9", SpeakStart.param(start.last("api/sound/boardcast/realPlayStop"), "sid"));
        Robo.until(() -> !speaking.isSpeaking);

        // leaving ends the session
        speaking.finishPage();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("7", SpeakStart.param(start.last("api/sound/boardcast/fileSessionDestory"), "sid"));
        Robo.until(speaking::isFinishing);
        assertEquals(300, Shadows.shadowOf(speaking).getResultCode());
    }
}

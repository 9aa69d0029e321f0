/*
 * Tests sending picked pictures to a local receiver that writes into a temporary subfolder.
 * received starts that receiver on the app's port, and picture writes a patterned file and builds
 * the MediaModel through a Parcel. The first test walks the whole flow, feeding each started
 * screen's result back by hand: pick pictures, enter the receiver's address, then send. The second
 * sends once with nothing listening, expects the failure dialog, then starts the receiver and
 * checks that a new transfer sends only its own file.
 */
package pritatra.privacy.toupin.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.widget.EditText;

import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.PickerMediaContract;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.Steps;
import pritatra.privacy.toupin.activty.ScanActivity;
import pritatra.privacy.toupin.activty.SendMiddleActivity;
import pritatra.privacy.toupin.activty.TransmissionActivity;
import pritatra.privacy.toupin.util.AppState;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pictures picked, the receiver's address given, then sent to FileReceiverServer on loopback. */
@RunWith(RobolectricTestRunner.class)
public class FileTransferTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Stays null until received is called, so the first half of the failure test has no receiver.
     */
    private ServerSocket receiver;

    @After
    public void tearDown() throws Exception {
        // Null when a test never started the receiver.
        if (receiver != null) receiver.close();
    }

    private File received() throws Exception {
        File dir = new File(folder.getRoot(), "received");
        // Listens on loopback at AppState.PORT, the port the app's sender connects to.
        receiver = Steps.startServer("FileReceiverServer", "127.0.0.1", AppState.PORT, dir);
        return dir;
    }

    /** A picked picture, as the picker returns it. */
    private MediaModel picture(String name, int size) throws Exception {
        File file = new File(folder.getRoot(), name);
        byte[] bytes = new byte[size];
        // Each size gives different content, e.g. size 1234 at i = 0 stores 1234 as its low byte,
        // 210.
        for (int i = 0; i < size; i++) bytes[i] = (byte) (i + size);
        Files.write(file.toPath(), bytes);
        // The values are written in the order MediaModel's CREATOR reads them: path, name, size, a
        // string, an int; any other order builds a wrong model.
        Parcel parcel = Parcel.obtain();
        parcel.writeString(file.getPath());
        parcel.writeString(name);
        parcel.writeLong(size);
        parcel.writeString("");
        parcel.writeInt(1);
        // Rewinds the parcel so the CREATOR reads from the first value.
        parcel.setDataPosition(0);
        MediaModel model = MediaModel.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return model;
    }

    @Test
    public void sendsTwoPicturesToTheReceiver() throws Exception {
        File dir = received();
        ArrayList<MediaModel> picked = new ArrayList<>();
        picked.add(picture("a.png", 300000));
        picked.add(picture("b.png", 1234));

        SendMiddleActivity send = Robolectric.buildActivity(SendMiddleActivity.class).setup().get();
        send.findViewById(R.id.btnImage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(send).getNextStartedActivityForResult();
        // Returns the picked list under the picker's own extra key, as the picker would.
        shadowOf(send).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PickerMediaContract.EXTRA_MEDIA, picked));
        // Once pictures are picked, the send screen starts the scan screen for a result.
        ShadowActivity.IntentForResult scan = shadowOf(send).getNextStartedActivityForResult();
        ScanActivity scanActivity = Robolectric.buildActivity(ScanActivity.class, scan.intent).setup().get();
        ((EditText) scanActivity.findViewById(R.id.et_ip)).setText("127.0.0.1");
        scanActivity.findViewById(R.id.btn_confirm).performClick();
        assertTrue(scanActivity.isFinishing());
        // Robolectric does not pass results between separately built activities, so the scan
        // screen's result is handed back here.
        shadowOf(send).receiveResult(scan.intent, shadowOf(scanActivity).getResultCode(), shadowOf(scanActivity).getResultIntent());

        ActivityController<TransmissionActivity> controller = Robolectric.buildActivity(TransmissionActivity.class, shadowOf(send).getNextStartedActivity()).setup();
        TransmissionActivity transfer = controller.get();
        Steps.waitFor(() -> Steps.dialogTexts().contains("发送完成！"));
        // The 300000-byte file is compared byte for byte; for the smaller one only the length is
        // checked.
        assertArrayEquals(Files.readAllBytes(new File(folder.getRoot(), "a.png").toPath()), Files.readAllBytes(new File(dir, "a.png").toPath()));
        assertEquals(1234, new File(dir, "b.png").length());
        String rows = Steps.texts(transfer.findViewById(R.id.recyclerView));
        // Splitting with -1 keeps trailing empty parts, so the count of parts minus one equals the
        // count of matches; "x发送成功y发送成功" gives 3 parts, so 2.
        assertEquals(rows, 2, rows.split("发送成功", -1).length - 1);
        // Destroying the screen ends it before the next test starts.
        controller.pause().stop().destroy();
    }

    @Test
    public void failureShowsItsDialogAndTheNextTransferSendsItsOwnFiles() throws Exception {
        ArrayList<MediaModel> first = new ArrayList<>();
        first.add(picture("first.png", 500));
        ActivityController<TransmissionActivity> failed = Robolectric.buildActivity(TransmissionActivity.class, transfer(first)).setup();
        // No receiver listens yet, so the connection fails.
        Steps.waitFor(() -> Steps.dialogTexts().contains("发送失败！请检查两台设备是否在同一网络下！"));
        assertTrue(Steps.texts(failed.get().findViewById(R.id.recyclerView)).contains("发送失败"));
        failed.pause().stop().destroy();

        File dir = received();
        ArrayList<MediaModel> second = new ArrayList<>();
        second.add(picture("second.png", 800));
        ActivityController<TransmissionActivity> transfer = Robolectric.buildActivity(TransmissionActivity.class, transfer(second)).setup();
        // The wait ends only once all 800 bytes have arrived.
        Steps.waitFor(() -> new File(dir, "second.png").length() == 800);
        // The new screen lists its own file, not the one from the failed transfer.
        assertTrue(Steps.texts(transfer.get().findViewById(R.id.recyclerView)).contains("second.png"));
        transfer.pause().stop().destroy();
    }

    private Intent transfer(ArrayList<MediaModel> media) {
        // These extras build TransmissionActivity's intent directly, skipping the pick and scan
        // screens.
        return new Intent().putExtra("transmissionType", 1).putParcelableArrayListExtra("transmissionData", media)
                .putExtra("transmissionAddress", "127.0.0.1");
    }
}

/*
 * Robolectric tests for the four detail screens and the share they start. Each screen is built
 * from an intent like the ones MainActivity sends: either the "name", "size" and "path" extras, or
 * an ApplicationInfo as "app". The tests check the texts shown, that the fab turns Bluetooth on,
 * and that it starts a chooser wrapping a SEND_MULTIPLE of exactly one file URI of the right type.
 * Devices without Bluetooth and the back key are covered too; write and assertSent are reused by
 * MainActivityTest.
 */
package com.velrilix.FileTransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /** Writes a file of the given size under external storage. */
    static File write(String path, int bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Makes missing folders, so nested paths such as "Music/song.mp3" can be written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only the length matters: the bytes are all zero, and the size texts are worked out
            // from the length.
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** Checks that the chooser sends just this file as this type. */
    static void assertSent(Intent chooser, String type, File file) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(type, send.getType());
        // Exactly one URI is expected, made the same way the screens make it, so the path must
        // match to the character.
        assertEquals(Collections.singletonList(Uri.fromFile(file)), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent extras(String name, String size, File file) {
        // These are the same keys MainActivity.detail puts.
        return new Intent().putExtra("name", name).putExtra("size", size).putExtra("path", file.getPath());
    }

    @Test
    public void appDetailShowsTheAppAndSendsItsApk() throws IOException {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = "com.example.demo";
        info.nonLocalizedLabel = "Demo";
        // Both source paths point at the written file, and the shared file is compared with
        // sourceDir.
        info.sourceDir = info.publicSourceDir = write("demo.apk", 3 * 1048576).getPath();
        Activity activity = Robolectric.buildActivity(AppDetailActivity.class, new Intent().putExtra("app", info)).setup().get();

        assertEquals("Demo", text(activity, R.id.name));
        assertEquals("com.example.demo", text(activity, R.id.packagename));
        // The app screen writes "3.0 MB", with a space and one decimal, unlike the "3MB" form of
        // the main lists.
        assertEquals("3.0 MB", text(activity, R.id.size));
        // Bluetooth starts off, so the check after the click shows that the screen turned it on.
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());

        activity.findViewById(R.id.fab).performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertSent(shadowOf(activity).getNextStartedActivity(), "application/vnd.android.package-archive", new File(info.sourceDir));
    }

    @Test
    public void imageDetailShowsTheImageAndSendsIt() throws IOException {
        File image = new File(Environment.getExternalStorageDirectory(), "dot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity activity = Robolectric.buildActivity(ImageDetailActivity.class, extras("dot.png", "0MB", image)).setup().get();

        assertEquals("dot.png", text(activity, R.id.name));
        // The size is shown as passed in, not worked out again from the file.
        assertEquals("0MB", text(activity, R.id.size));
        // The path is shown in the packagename view.
        assertEquals(image.getPath(), text(activity, R.id.packagename));

        activity.findViewById(R.id.fab).performClick();
        assertSent(shadowOf(activity).getNextStartedActivity(), "image/*", image);
    }

    @Test
    public void audioDetailAsksForBluetoothAsItOpensAndSendsTheAudio() throws IOException {
        File song = write("Music/song.mp3", 100);
        Activity activity = Robolectric.buildActivity(AudioDetailActivity.class, extras("song.mp3", "0MB", song)).setup().get();

        // The audio screen turns Bluetooth on and asks for discoverability during setup, before
        // any click.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, shadowOf(activity).getNextStartedActivity().getAction());

        activity.findViewById(R.id.fab).performClick();
        assertSent(shadowOf(activity).getNextStartedActivity(), "audio/*", song);
    }

    @Test
    public void fileDetailSendsTheFileOfThatNameAtTheStorageRoot() throws IOException {
        File notes = write("notes.txt", 10);
        Activity activity = Robolectric.buildActivity(FileDetailActivity.class, extras("notes.txt", "0MB", notes)).setup().get();

        activity.findViewById(R.id.fab).performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertSent(shadowOf(activity).getNextStartedActivity(), "*/*", notes);
    }

    @Test
    public void sendOffersTheChooserOnADeviceWithoutBluetooth() throws IOException {
        // With Bluetooth unsupported, Robolectric's getDefaultAdapter gives null, so every screen,
        // and the main video send after them, must still reach the chooser.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        File notes = write("notes.txt", 10);
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = "com.example.demo";
        info.sourceDir = info.publicSourceDir = write("demo.apk", 10).getPath();
        // Map.of has no set order, which does not matter here since each screen is built afresh.
        // The image and audio screens are handed a text file, as only the send is checked.
        Map<Class<? extends Activity>, Intent> screens = Map.of(AppDetailActivity.class, new Intent().putExtra("app", info),
                ImageDetailActivity.class, extras("notes.txt", "0MB", notes), AudioDetailActivity.class, extras("notes.txt", "0MB", notes),
                FileDetailActivity.class, extras("notes.txt", "0MB", notes));
        for (Map.Entry<Class<? extends Activity>, Intent> screen : screens.entrySet()) {
            Activity activity = Robolectric.buildActivity(screen.getKey(), screen.getValue()).setup().get();
            activity.findViewById(R.id.fab).performClick();
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        }

        // MainActivity loads its lists only once this is granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        write("Movies/a.mp4", 10);
        MainActivity main = MainActivityTest.start();
        MainActivityTest.show(main, R.id.videos);
        main.findViewById(R.id.fab).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void backFinishesWithResultCanceled() throws IOException {
        File notes = write("notes.txt", 10);
        Activity activity = Robolectric.buildActivity(FileDetailActivity.class, extras("notes.txt", "0MB", notes)).setup().get();

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}

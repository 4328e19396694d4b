/*
 * Robolectric tests that drive MainActivity as a user would. Fake packages are installed through
 * the shadow package manager and files are written under external storage before start. A menu
 * item is then clicked, the laid-out rows are read as "title|count", and a row's checkbox is
 * tapped before the fab. Results are checked through the next started intent, the latest toast or
 * the copied bytes. Storage permission is granted before every test, since MainActivity fills
 * nothing without it; one test takes it back.
 */
package com.velrilix.FileTransfer;

import static com.velrilix.FileTransfer.DetailActivityTest.assertSent;
import static com.velrilix.FileTransfer.DetailActivityTest.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Installs an app whose APK is a file of the given size under external storage. */
    static File install(String packageName, String label, int bytes) throws IOException {
        // The APK is a real file, so the size on the app's row comes from it: 3 × 1,048,576 bytes
        // shows as "Size :3MB" and 10 bytes as "Size :0MB".
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        File apk = write(packageName + ".apk", bytes);
        packageInfo.applicationInfo.sourceDir = packageInfo.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
        return apk;
    }

    static MainActivity start() {
        // setup runs onCreate through onResume, so load has run by the time this returns if
        // storage is granted.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Shows the list of that menu item and answers the rows' "title|count" texts. */
    static List<String> show(MainActivity activity, int menuId) {
        // clickMenuItem goes through onOptionsItemSelected. Idling the main looper lets the
        // RecyclerView lay out its rows, as only laid-out children are read.
        shadowOf(activity).clickMenuItem(menuId);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.title)).getText() + "|" + ((TextView) row.findViewById(R.id.count)).getText());
        }
        return rows;
    }

    /** Checks the row with that title, then taps send. */
    static Intent send(MainActivity activity, String title) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(title)) {
                // Checking the box sets the position that the adapter's getter reports, which
                // MainActivity.send then reads.
                row.findViewById(R.id.check).performClick();
                activity.findViewById(R.id.fab).performClick();
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        // fail throws, so the null return is never reached.
        fail(title + " is not listed");
        return null;
    }

    static void assertDetail(Intent intent, Class<?> screen, String name, String size, File file) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(name, intent.getStringExtra("name"));
        assertEquals(size, intent.getStringExtra("size"));
        assertEquals(file.getPath(), intent.getStringExtra("path"));
    }

    @Test
    public void startListsTheInstalledApps() throws IOException {
        install("com.example.alpha", "Alpha", 3 * 1048576);
        assertTrue(show(start(), R.id.apps).contains("Alpha|Size :3MB"));
    }

    @Test
    public void storageIsAskedForAndTheListsFillOnceGranted() throws IOException {
        // Permission is denied at the start, so onCreate asks for storage instead of loading.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        install("com.example.alpha", "Alpha", 10);
        MainActivity activity = start();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The request is taken off the queue so that the null below speaks only for the fab.
        shadowOf(activity).getNextStartedActivity(); // the permission dialog
        // No list has an adapter yet, so send returns without starting anything.
        activity.findViewById(R.id.fab).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // This is called directly, as the system would after the user grants; MainActivity does
        // not check the request code.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(show(activity, R.id.apps).contains("Alpha|Size :0MB"));
    }

    @Test
    public void sendOnAppsOpensTheCheckedApp() throws IOException {
        install("com.example.alpha", "Alpha", 10);
        install("com.example.beta", "Beta", 10);
        MainActivity activity = start();
        show(activity, R.id.apps);

        // Rows are found by title, so the test does not depend on the installed order or on other
        // packages present.
        Intent intent = send(activity, "Beta");
        assertEquals(AppDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.example.beta", ((ApplicationInfo) intent.getParcelableExtra("app")).packageName);
    }

    @Test
    public void imagesInSubfoldersAreListedAndSendOpensTheCheckedOne() throws IOException {
        // Sizes of 1.5 and 0.5 MiB. The upper-case PNG two folders down checks both the case-blind
        // match and the recursion.
        write("DCIM/a.jpg", 1572864);
        File b = write("Pictures/Trip/b.PNG", 524288);
        MainActivity activity = start();

        List<String> rows = show(activity, R.id.images);
        assertEquals(2, rows.size());
        assertTrue(rows.containsAll(List.of("a.jpg|Size :1.5MB", "b.PNG|Size :0.5MB")));
        assertDetail(send(activity, "b.PNG"), ImageDetailActivity.class, "b.PNG", "0.5MB", b);
        assertEquals("Tap send to share it", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void audioIsListedAndSendOpensTheCheckedOne() throws IOException {
        write("Music/a.mp3", 1048576);
        File b = write("Music/b.ogg", 2 * 1048576);
        // A .txt file matches no type, which leaves two rows.
        write("Music/cover.txt", 10);
        MainActivity activity = start();

        List<String> rows = show(activity, R.id.audio);
        assertEquals(2, rows.size());
        assertTrue(rows.contains("b.ogg|Size :2MB"));
        assertDetail(send(activity, "b.ogg"), AudioDetailActivity.class, "b.ogg", "2MB", b);
    }

    @Test
    public void sendOnVideosSharesTheCheckedVideoOrSaysThereIsNone() throws IOException {
        // With no videos at all, send lets the empty video list through, and sendVideo answers the
        // -1 with a toast and starts nothing.
        MainActivity empty = start();
        show(empty, R.id.videos);
        empty.findViewById(R.id.fab).performClick();
        assertEquals("No video to send", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());

        write("Movies/a.mp4", 10);
        File b = write("Movies/b.mkv", 10);
        // A new activity is started, since the lists are filled only by load during start.
        MainActivity activity = start();
        assertEquals(2, show(activity, R.id.videos).size());
        // Videos skip the detail screen: the checked row goes straight to the chooser.
        assertSent(send(activity, "b.mkv"), "video/*", b);
    }

    @Test
    public void filesListsTheRootEntriesAndSendOpensTheCheckedOne() throws IOException {
        File notes = write("notes.txt", 1048576);
        write("Music/a.mp3", 10);
        MainActivity activity = start();

        List<String> rows = show(activity, R.id.files);
        assertTrue(rows.contains("notes.txt|Size :1MB"));
        // Folders at the root are listed as rows too, with whatever count the file adapter gives
        // them.
        assertTrue(rows.stream().anyMatch(row -> row.startsWith("Music|")));
        assertDetail(send(activity, "notes.txt"), FileDetailActivity.class, "notes.txt", "1MB", notes);
    }

    @Test
    public void extractCopiesTheCheckedAppsApk() throws IOException {
        File apk = install("com.example.alpha", "Alpha", 10);
        // Distinct bytes replace the zeros, so the comparison checks content, not just length.
        Files.write(apk.toPath(), new byte[]{'P', 'K', 3, 4, 42});
        MainActivity activity = start();
        show(activity, R.id.extract);

        send(activity, "Alpha");
        // The copy is named after the label, not the package.
        File copy = new File(Environment.getExternalStorageDirectory(), "FileTransfer/Alpha.apk");
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals("Extracted to " + copy.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowBoundAgainKeepsItsOwnCheckbox() throws IOException {
        install("com.example.alpha", "Alpha", 10);
        install("com.example.beta", "Beta", 10);
        // Two of each media type and two apps, so every list holds more than one row.
        for (String name : new String[]{"a.jpg", "b.jpg", "a.mp3", "b.mp3", "a.mp4", "b.mp4"}) {
            write("Media/" + name, 10);
        }
        MainActivity activity = start();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        int[] menus = {R.id.apps, R.id.images, R.id.audio, R.id.videos, R.id.files, R.id.extract};
        int[] checked = new int[menus.length];
        for (int i = 0; i < menus.length; i++) {
            show(activity, menus[i]);
            // The first row is bound again after the other rows were made, as an update does.
            list.getAdapter().notifyItemChanged(0, "update");
            shadowOf(Looper.getMainLooper()).idle();
            // This takes the last laid-out row, which is never row 0 since every list holds at
            // least two.
            View last = list.getChildAt(list.getChildCount() - 1);
            last.findViewById(R.id.check).performClick();
            // The expected index comes from the RecyclerView, not from the adapter.
            checked[i] = list.getChildAdapterPosition(last);
        }
        // Each adapter's getter must report the row tapped, even though row 0 was bound again
        // after the other rows were made.
        assertArrayEquals(checked, new int[]{activity.appAdapter.getApp(), activity.imageAdpater.getImage(), activity.audioAdpater.getAudio(),
                activity.videoAdapter.getVideo(), activity.fileAdpater.getFile(), activity.extractAdapter.getExtractApp()});
    }

    @Test
    public void aboutOpensAboutUs() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.about);
        assertEquals(AboutUs.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

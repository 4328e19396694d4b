/*
 * Lists installed apps, media found anywhere under external storage and the entries at its root,
 * and lets the fab act on the checked row. load fills parallel name, path and size lists and wraps
 * them in six adapters. The options menu only swaps which adapter the RecyclerView holds. send
 * picks its action by comparing that adapter with the fields by identity, then uses the adapter's
 * checked position as an index into the same lists or into apps. Nothing loads until storage
 * permission is granted, so until then the fab does nothing.
 */
package com.velrilix.FileTransfer;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Start screen: one list at a time, picked from the options menu. The fab acts on the checked row
 * of the list shown: it opens that item's detail screen, sends a video, or extracts an APK.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Extensions are held in lower case, and walk lowercases each name's suffix before the lookup,
     * so "b.PNG" counts as an image.
     */
    List<String> imageTypes = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    List<String> audioTypes = Arrays.asList("mp3", "wav", "ogg", "m4a", "aac", "amr");
    List<String> videoTypes = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi");

    /**
     * Parallel lists: entry i of each describes the same file, and send reads them with the index
     * the image adapter reports, so they must only ever grow together.
     */
    ArrayList<String> imagesPath = new ArrayList<>(), imagename = new ArrayList<>(), sizeimage = new ArrayList<>();
    /**
     * Audio names, paths and sizes, kept in step like the image lists; the audio adapter gets
     * array copies taken in load.
     */
    ArrayList<String> mMusicList = new ArrayList<>(), mAudioPath = new ArrayList<>(), size = new ArrayList<>();
    ArrayList<String> videoname = new ArrayList<>(), videopath = new ArrayList<>();

    /**
     * Shared by the app and extract adapters, so a position from either one indexes this list.
     */
    List<ApplicationInfo> apps;
    AppAdapter appAdapter;
    ImageAdpater imageAdpater;
    AudioAdpater audioAdpater;
    VideoAdapter videoAdapter;
    FileAdpater fileAdpater;
    ExtractAdapter extractAdapter;

    RecyclerView recyclerView;
    FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(R.string.apps);

        // Like the detail screens, drops the file URI exposure check so a video can be sent by
        // Uri.fromFile.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });

        // The lists are filled once storage may be read: at once, or when the user grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            load();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read. On denial nothing loads, the RecyclerView keeps no
        // adapter, and send returns at once.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            load();
        }
    }

    /**
     * Makes the six adapters: installed apps, one walk of external storage for images, audio and
     * videos, and the entries directly under its root for files. The app list is shown first.
     */
    void load() {
        apps = getPackageManager().getInstalledApplications(0);
        appAdapter = new AppAdapter(this, apps);
        extractAdapter = new ExtractAdapter(this, apps);

        File root = Environment.getExternalStorageDirectory();
        // walk appends to the media fields, so it must run before the three media adapters below
        // are made.
        walk(root);
        imageAdpater = new ImageAdpater(this, imagesPath, imagename, sizeimage);
        // toArray takes copies here, so the audio adapter holds the lists as they stood after
        // walk.
        audioAdpater = new AudioAdpater(this, mMusicList.toArray(new String[0]), mAudioPath.toArray(new String[0]), size.toArray(new String[0]));
        videoAdapter = new VideoAdapter(this, videoname, videopath);

        ArrayList<String> fileNames = new ArrayList<>();
        ArrayList<File> files = new ArrayList<>();
        // listFiles gives null when the root cannot be listed, and the file list is then empty.
        // Folders are kept as rows too.
        File[] entries = root.listFiles();
        if (entries != null) {
            for (File f : entries) {
                fileNames.add(f.getName());
                files.add(f);
            }
        }
        fileAdpater = new FileAdpater(this, fileNames, files);

        recyclerView.setAdapter(appAdapter);
    }

    /**
     * Sorts the files of a folder and its subfolders into images, audio and videos by extension.
     */
    void walk(File folder) {
        File[] list = folder.listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            if (f.isDirectory()) {
                walk(f);
                continue;
            }
            String name = f.getName();
            // This is the suffix after the last dot: "b.PNG" has its dot at index 1, so it gives
            // "png". A name with no dot gives -1 + 1 = 0 and so the whole name, e.g. "readme",
            // which matches no type.
            String type = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            if (imageTypes.contains(type)) {
                imagesPath.add(f.getPath());
                imagename.add(name);
                sizeimage.add(sizeText(f));
            } else if (audioTypes.contains(type)) {
                mMusicList.add(name);
                mAudioPath.add(f.getPath());
                size.add(sizeText(f));
            } else if (videoTypes.contains(type)) {
                videoname.add(name);
                videopath.add(f.getPath());
            }
        }
    }

    /**
     * Megabytes in the adapters' "##.##" form, so 1,572,864 bytes gives "1.5MB".
     */
    static String sizeText(File f) {
        // Divides the byte count from AudioAdpater.getFolderSize by 1,048,576 and keeps at most
        // two decimals with no trailing zeros, so 3,145,728 bytes gives "3MB". DecimalFormat
        // follows the default locale, so the separator may be a comma.
        return new DecimalFormat("##.##").format(AudioAdpater.getFolderSize(f) / 1048576.0) + "MB";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.about) {
            startActivity(new Intent(this, AboutUs.class));
            return true;
        }
        // Any other id, apps included, falls back to appAdapter. Before load every field is null,
        // so the list is left without an adapter.
        recyclerView.setAdapter(id == R.id.images ? imageAdpater
                : id == R.id.audio ? audioAdpater
                : id == R.id.videos ? videoAdapter
                : id == R.id.files ? fileAdpater
                : id == R.id.extract ? extractAdapter
                : appAdapter);
        setTitle(item.getTitle());
        return true;
    }

    /**
     * Acts on the checked row of the list shown, through that adapter's own get method.
     */
    void send() {
        // The branches below compare by identity with the adapter fields; only those six adapters
        // are ever set, so the else branch means extractAdapter.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Before the lists are filled, or on an empty list other than videos, there is nothing to
        // send.
        if (adapter == null || (adapter.getItemCount() == 0 && adapter != videoAdapter)) {
            return;
        }
        if (adapter == appAdapter) {
            startActivity(new Intent(this, AppDetailActivity.class).putExtra("app", apps.get(appAdapter.getApp())));
        } else if (adapter == imageAdpater) {
            int n = imageAdpater.getImage();
            detail(ImageDetailActivity.class, imagename.get(n), sizeimage.get(n), imagesPath.get(n));
        } else if (adapter == audioAdpater) {
            int n = audioAdpater.getAudio();
            detail(AudioDetailActivity.class, mMusicList.get(n), size.get(n), mAudioPath.get(n));
        } else if (adapter == fileAdpater) {
            // The size text is worked out now from the File, since the file list keeps no sizes.
            File f = fileAdpater.files.get(fileAdpater.getFile());
            detail(FileDetailActivity.class, f.getName(), sizeText(f), f.getPath());
        } else if (adapter == videoAdapter) {
            // An empty video list gets here too. getVideo then gives -1, as the empty-list test
            // expects the "No video to send" toast.
            sendVideo(videoAdapter.getVideo());
        } else {
            extract(apps.get(extractAdapter.getExtractApp()));
        }
    }

    /**
     * Opens a detail screen with the "name", "size" and "path" extras that the detail screens
     * read.
     */
    void detail(Class<?> screen, String name, String size, String path) {
        startActivity(new Intent(this, screen).putExtra("name", name).putExtra("size", size).putExtra("path", path));
    }

    /**
     * Videos have no detail screen, so this sends the video the way the detail screens send:
     * Bluetooth on, the discoverable request, then the share chooser.
     */
    void sendVideo(int n) {
        if (n == -1) {
            Toast.makeText(this, "No video to send", Toast.LENGTH_SHORT).show();
            return;
        }
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter gives null on a device without Bluetooth, and the share still goes
        // ahead. enable() only starts turning Bluetooth on and is not waited for.
        if (mBluetoothAdapter != null) mBluetoothAdapter.enable();
        // The discoverable request is started for a result, but the chooser follows at once
        // without waiting for it.
        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE), 0);
        ArrayList<Uri> files = new ArrayList<Uri>();
        // Uri.fromFile relies on the VM policy cleared in onCreate.
        files.add(Uri.fromFile(new File(videopath.get(n))));
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("video/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Copies the app's APK to the FileTransfer folder on external storage, named after its label.
     */
    void extract(ApplicationInfo info) {
        // The mkdirs result is not checked: if the folder is missing, opening the output stream
        // fails and the catch shows the toast.
        File folder = new File(Environment.getExternalStorageDirectory(), "FileTransfer");
        folder.mkdirs();
        // The file is named from the app label, so "Alpha" becomes FileTransfer/Alpha.apk. An
        // existing file of that name is overwritten.
        File apk = new File(folder, info.loadLabel(getPackageManager()) + ".apk");
        try (InputStream in = new FileInputStream(info.sourceDir); OutputStream out = new FileOutputStream(apk)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            Toast.makeText(this, "Extracted to " + apk.getPath(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(this, "Could not extract: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The image test expects this text as the latest toast after a row is checked and sent.
     */
    public void ShowToast() {
        Toast.makeText(this, "Tap send to share it", Toast.LENGTH_SHORT).show();
    }

    public void ShowToast2() {
        ShowToast();
    }

    public void ShowToast3() {
        ShowToast();
    }

    public void ShowToast4() {
        ShowToast();
    }

    public void ShowToast5() {
        ShowToast();
    }

    public void ShowToast6() {
        Toast.makeText(this, "Tap send to extract it", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Shows one installed application, passed as an ApplicationInfo in the app extra, with its icon,
 * label, package name and size, and lets the user send its package file to another app. onCreate
 * fills the views, paints two colour strips at random, loads a banner and an interstitial ad, and
 * wires up the floating button. A click runs displayInterstitial, turns Bluetooth on, asks for
 * discoverability, then opens a share chooser holding the file. If any of these steps throws, the
 * whole sequence is repeated with a zip MIME type in place of the package-archive type.
 */
package com.velrilix.FileTransfer;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class AppDetailActivity extends AppCompatActivity {

TextView name,size,packagename;
    ImageView appicon;
    private InterstitialAd interstitial;
    FloatingActionButton fab ;
    /**
     * Size of the package file in megabytes, set once in onCreate.
     */
    double sized=0;
    TextView colorrid1,colorrid2;
    int[] colocode={R.color.a1,R.color.a2,R.color.a3,R.color.a4,R.color.a5};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appdetailactivity);

        Intent i=getIntent();
        PackageManager packageManager=getPackageManager();
        // Without an "app" extra, info is null and the first read of it below throws.
        final ApplicationInfo info=i.getParcelableExtra("app");

        colorrid1 = (TextView) findViewById(R.id.colorrid1);
        colorrid2 = (TextView) findViewById(R.id.colorrid2);
        Random r=new Random();
        // Each strip picks one of the five colours on its own, so both strips may get the same
        // colour.
        int index1=r.nextInt(5);
        int index2=r.nextInt(5);

        colorrid1.setBackgroundColor(getApplicationContext().getResources().getColor(colocode[index1]));
        colorrid2.setBackgroundColor(getApplicationContext().getResources().getColor(colocode[index2]));


        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        File f = new File(info.sourceDir);
        double fileSize = f.length();
        // Two divisions by 1024 turn bytes into megabytes, and the result is shown unrounded, so
        // 3,670,016 bytes reads 3.5 MB.
        fileSize = (fileSize / 1024);
        sized = (fileSize / 1024);
        appicon=(ImageView)findViewById(R.id.thumbnail);
        appicon.setImageDrawable(info.loadIcon(packageManager));
        name=(TextView)findViewById(R.id.name);
        name.setText(info.loadLabel(packageManager)+"");
        size=(TextView)findViewById(R.id.size);
        packagename=(TextView)findViewById(R.id.packagename);
        packagename.setText(info.packageName);
        size.setText(sized+" MB");

        // Load ads into Banner Ads
        // Look up the AdView as a resource and load a request.
        AdView mAdViewB = (AdView) findViewById(R.id.adViewB);
        AdRequest adRequestB = new AdRequest.Builder().build();
        mAdViewB.loadAd(adRequestB);

        // Create the interstitial.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);
        // The listener does nothing on load; the ad is shown only from displayInterstitial.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
        });




        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                try {
                    // The ad is shown, or loaded if none is pending, before the share screens,
                    // which then start straight after it.
                    displayInterstitial();
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    // getDefaultAdapter returns null on devices without Bluetooth, which then only
                    // get the chooser.
                    if (mBluetoothAdapter != null) mBluetoothAdapter.enable();
                    Intent getVisible = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                    startActivityForResult(getVisible, 0);
                    ArrayList<Uri> files = new ArrayList<Uri>();
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                    intent.setType("application/vnd.android.package-archive");
                    // The share uses publicSourceDir, while the size above is read from sourceDir.
                    files.add(Uri.fromFile(new File(info.publicSourceDir)));
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                    startActivity(Intent.createChooser(intent, null));
                }
                catch (Exception e)
                {displayInterstitial();
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (mBluetoothAdapter != null) mBluetoothAdapter.enable();
                    Intent getVisible = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                    startActivityForResult(getVisible, 0);
                    ArrayList<Uri> files = new ArrayList<Uri>();
                    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    intent.setType("application/zip");
                    files.add(Uri.fromFile(new File(info.publicSourceDir)));
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                    startActivity(Intent.createChooser(intent, null));
                }
            }
        });

    }
    /**
     * With no ad pending, a click only starts a load, so the ad can appear on a later click.
     */
    public void displayInterstitial() {
        // Show the interstitial if it is loading or loaded, otherwise request a new one.
        if (interstitial.isLoading() || interstitial.isLoaded()) {
            interstitial.show();
        } else {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // Begin loading your interstitial.
            interstitial.loadAd(adRequest);
        }
    }
    public void onBackPressed()
    {
        super.onBackPressed();
        Intent returnIntent = new Intent();
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }

}

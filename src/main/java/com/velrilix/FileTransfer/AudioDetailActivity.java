package com.velrilix.FileTransfer;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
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

public class AudioDetailActivity extends AppCompatActivity {
    TextView name, size, packagename,colorrid1,colorrid2;
    ImageView appicon;
    private InterstitialAd interstitial;
    int[] colocode={R.color.a1,R.color.a2,R.color.a3,R.color.a4,R.color.a5};
    FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audiodetailactivity);
        Intent i = getIntent();
        // A missing size or path extra becomes the text null wherever it is joined with an empty
        // string below.
        final String name_txt = i.getStringExtra("name");
        final String size_txt = i.getStringExtra("size");
        final String path_txt = i.getStringExtra("path");
        appicon = (ImageView) findViewById(R.id.thumbnail);
        size = (TextView) findViewById(R.id.size);
        name = (TextView) findViewById(R.id.name);
        packagename = (TextView) findViewById(R.id.packagename);
        appicon.setImageResource(R.drawable.audio_icon);
        name.setText(name_txt);
        colorrid1 = (TextView) findViewById(R.id.colorrid1);
        colorrid2 = (TextView) findViewById(R.id.colorrid2);
        Random r=new Random();
        int index1=r.nextInt(5);
        // The two strips pick from the five colours independently.
        int index2=r.nextInt(5);

        colorrid1.setBackgroundColor(getApplicationContext().getResources().getColor(colocode[index1]));
        colorrid2.setBackgroundColor(getApplicationContext().getResources().getColor(colocode[index2]));

        packagename.setText(path_txt);
        size.setText(size_txt + "");
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Bluetooth is turned on and discoverability requested as soon as the screen opens, before
        // any click. getDefaultAdapter returns null on a device without Bluetooth, which is then
        // not turned on.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) mBluetoothAdapter.enable();
        Intent getVisible = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        startActivityForResult(getVisible, 0);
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
            public void onClick(View view) {
                try {
                    // This path makes no Bluetooth calls; those ran in onCreate and run again only
                    // in the catch branch.
                    displayInterstitial();
                    ArrayList<Uri> files = new ArrayList<Uri>();
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                    intent.setType("audio/*");
                    // Joining with an empty string turns a null path into a file named null
                    // instead of making the File constructor throw.
                    files.add(Uri.fromFile(new File(path_txt + "")));
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                    startActivity(Intent.createChooser(intent, null));
                } catch (Exception e) {
                    displayInterstitial();
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (mBluetoothAdapter != null) mBluetoothAdapter.enable();
                    Intent getVisible = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                    startActivityForResult(getVisible, 0);
                    ArrayList<Uri> files = new ArrayList<Uri>();
                    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    intent.setType("audio/*");
                    files.add(Uri.fromFile(new File(path_txt + "")));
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
    /**
     * Unlike the app detail screen, this skips the default back handling and closes with a
     * cancelled result and an empty intent.
     */
    public void onBackPressed()
    {
        Intent returnIntent = new Intent();
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }

}

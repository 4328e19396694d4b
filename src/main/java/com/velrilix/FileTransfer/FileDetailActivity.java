/*
 * Shows one file's details and sends the file on through the system share sheet. onCreate reads
 * the name, size and path extras, fills the icon, name, path and size views, tints two bars with
 * random colors, and loads a banner ad and an interstitial ad. A tap on the button shows or
 * reloads the interstitial, turns on Bluetooth, asks for discoverability, then offers the file to
 * apps that accept ACTION_SEND_MULTIPLE. displayInterstitial serves both send attempts in that
 * handler.
 */
package com.velrilix.FileTransfer;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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

public class FileDetailActivity extends AppCompatActivity {


    ImageView appicon;
    TextView size;
    TextView name;
    TextView packagename;
    private InterstitialAd interstitial;
    FloatingActionButton fab;

    TextView colorrid1;
    TextView colorrid2;

    int colocode[]={R.color.a1,R.color.a2,R.color.a3,R.color.a4,R.color.a5};


    @Override
    protected void onCreate(Bundle createBundle) {
        super.onCreate(createBundle);
        setContentView(R.layout.filedetailactivity);

        Intent intent=getIntent();
        final String name_txt=intent.getStringExtra("name");
        String size_txt=intent.getStringExtra("size");
        // Final so that the click handler's fallback can use it after onCreate has returned.
        final String path_txt=intent.getStringExtra("path");

        appicon = (ImageView) findViewById(R.id.thumbnail);
        size = (TextView) findViewById(R.id.size);
        name = (TextView) findViewById(R.id.name);
        packagename = (TextView) findViewById(R.id.packagename);


        appicon.setImageResource(R.drawable.file_icon);

        name.setText(name_txt);


        colorrid1=(TextView)findViewById(R.id.colorrid1);
        colorrid2=(TextView)findViewById(R.id.colorrid2);

        Random random=new Random();
        // a and b are each drawn on their own from 0 to 4, so the two bars can get the same color.
        int a=random.nextInt(5);

        int b=random.nextInt(5);

        colorrid1.setBackgroundColor(getApplicationContext().getResources().getColor(colocode[a]));
        colorrid2.setBackgroundColor(getApplicationContext().getResources().getColor(colocode[b]));


        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        packagename.setText(path_txt);
        // Concatenating with "" turns a missing extra into the text "null" instead of passing a
        // null.
        size.setText(""+size_txt);


        AdView mAdViewB = (AdView) findViewById(R.id.adViewB);
        AdRequest adRequestB = new AdRequest.Builder().build();
        mAdViewB.loadAd(adRequestB);


        interstitial=new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        AdRequest adRequest=new AdRequest.Builder().build();
        // Loading starts here so that a later tap on the button can find the ad ready.
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener(){

            public void onAdLoaded(){

            }
        });





        fab = (FloatingActionButton) findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {


                try {


                    displayInterstitial();

                    Environment.getExternalStorageDirectory();

                    File folder=new File(Environment.getExternalStorageDirectory().getAbsolutePath());




                    final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                    // Without a Bluetooth adapter this step is skipped, and the share sheet is
                    // still offered.
                    if (mBluetoothAdapter != null) mBluetoothAdapter.enable();

                    Intent getVisible = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);

                    // Request code 0; the discoverability prompt and the share chooser are both
                    // started by this one tap.
                    startActivityForResult(getVisible,0);


                    // The screen's own name view, not the tapped fab, holds the file name.
                    String rizwan=name.getText().toString();

                    ArrayList<Uri> uri = new ArrayList<>();
                    Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    // Any MIME type, so the chooser lists apps for every kind of file.
                    send.setType("*/*");



                    // The file is looked for directly under the external storage root, by the name
                    // read above.
                    uri.add(Uri.fromFile(new File(folder+"/"+rizwan)));
                    send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uri);

                    // A null title lets the system use its default chooser title.
                    startActivity(Intent.createChooser(send, null));



                }
                catch(Exception e)
                {

                    // If any step above throws, the same steps run again, this time with the path
                    // extra as the file path.
                    displayInterstitial();


                    final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                    if (mBluetoothAdapter != null) mBluetoothAdapter.enable();

                    Intent getVisible = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);

                    startActivityForResult(getVisible,0);


                    ArrayList<Uri> uri = new ArrayList<>();
                    Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    send.setType("*/*");

                    uri.add(Uri.fromFile(new File(path_txt)));
                    send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uri);

                    startActivity(Intent.createChooser(send, null));



                }


            }
        });




    }


    /**
     * Shows the interstitial when a load is under way or finished; otherwise it only starts a new
     * load, so the ad can appear on a later call.
     */
    public void displayInterstitial() {
        if (interstitial.isLoading() || interstitial.isLoaded()) {
            interstitial.show();
        } else {

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);

        }
    }



    @Override
    public void onBackPressed() {

        super.onBackPressed();
        Intent returnIntent = new Intent();
        setResult(RESULT_CANCELED, returnIntent);
        finish();

    }

}

/*
 * Shows one image with its name, path and size, and shares it from a button. onCreate reads the
 * name, size and path extras, decodes the image at that path into the large preview, tints two
 * bars with random colors, and loads a banner ad and an interstitial ad. A tap shows or reloads
 * the interstitial, turns on Bluetooth, asks for discoverability, and opens a chooser for apps
 * that accept an image through ACTION_SEND_MULTIPLE. Back returns a cancelled result.
 */
package com.velrilix.FileTransfer;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

public class ImageDetailActivity extends AppCompatActivity {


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
        setContentView(R.layout.imagedetailactivity);

        Intent intent=getIntent();
        String name_txt=intent.getStringExtra("name");
        String size_txt=intent.getStringExtra("size");
        // Final so that the click handler can build the share URI from it after onCreate has
        // returned.
        final String path_txt=intent.getStringExtra("path");

        appicon = (ImageView) findViewById(R.id.thumbnail);
        size = (TextView) findViewById(R.id.size);
        name = (TextView) findViewById(R.id.name);
        packagename = (TextView) findViewById(R.id.packagename);


        // Decodes the whole file at full size on the main thread; if decoding fails, BitmapFactory
        // returns null and the preview shows no image.
        Bitmap myBitmap = BitmapFactory.decodeFile(path_txt);
        appicon.setImageBitmap(myBitmap);



        name.setText(name_txt);


            colorrid1=(TextView)findViewById(R.id.colorrid1);
            colorrid2=(TextView)findViewById(R.id.colorrid2);

            Random random=new Random();
            int a=random.nextInt(5);

            // a and b are drawn separately from 0 to 4, so both bars can share a color.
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


                    final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                    // With no adapter the Bluetooth step is skipped, and sharing still goes ahead.
                    if (mBluetoothAdapter != null) mBluetoothAdapter.enable();

                    Intent getVisible = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);

                    startActivityForResult(getVisible,0);


                        ArrayList<Uri> uris=new ArrayList<>();
                                Intent sendIntent=new Intent(Intent.ACTION_SEND_MULTIPLE);
                                sendIntent.setType("image/*");


                                    // Adding "" turns a missing path extra into the text "null",
                                    // giving a File of that name instead of a null argument.
                                    uris.add(Uri.fromFile(new File(""+path_txt)));
                                    sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,uris);

                        startActivity(Intent.createChooser(sendIntent,null));





                }
                catch(Exception e)
                {

                    // Repeats the try block's steps with the same path, so a failure there gets
                    // one more attempt.
                    displayInterstitial();


                    final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                    if (mBluetoothAdapter != null) mBluetoothAdapter.enable();

                    Intent getVisible = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);

                    startActivityForResult(getVisible,0);


                    ArrayList<Uri> uris=new ArrayList<>();
                    Intent sendIntent=new Intent(Intent.ACTION_SEND_MULTIPLE);
                    sendIntent.setType("image/*");


                    uris.add(Uri.fromFile(new File(""+path_txt)));
                    sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,uris);

                    startActivity(Intent.createChooser(sendIntent,null));



                }


            }
        });




    }


    /**
     * If a load is in progress or finished it shows the ad; otherwise it requests another load and
     * shows nothing this time.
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

        // The default back handling is not called; the caller gets RESULT_CANCELED with an empty
        // intent, and then the screen finishes.
        Intent returnIntent = new Intent();
        setResult(RESULT_CANCELED, returnIntent);
        finish();

    }

}

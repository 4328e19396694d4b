/*
 * Shows a fixed about screen by inflating the aboutus layout; it holds no state or logic.
 */
package com.velrilix.FileTransfer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class AboutUs extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus);
    }
}

/*
 * Binds installed applications to checkbox rows with the icon, the label, the package file size in
 * megabytes and a random colour strip, in the same way as the app list adapter. Each position's
 * checked state sits in selecteditem2, seeded false, updated by that row's listener and read back
 * by getExtractApp. When the context is a MainActivity, every checkbox change, checked or cleared,
 * calls its ShowToast6, since this adapter keeps no change counter.
 */
package com.velrilix.FileTransfer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class ExtractAdapter extends RecyclerView.Adapter<ExtractAdapter.MyViewHolder> {
    static int[] check;
    HashMap<Integer, Boolean> selecteditem2 = new HashMap<>();
    int[] colocode = {R.color.a1, R.color.a2, R.color.a3, R.color.a4, R.color.a5};
    ArrayList<Integer> co = new ArrayList<>();
    List<ApplicationInfo> list;
    private Context mContext;
    private PackageManager packageManager;
    View itemView;

    /**
     * Returns the largest checked position from 1 upward, or 0 when none of those is checked; with
     * rows 1 and 3 checked it returns 3.
     */
    public int getExtractApp() {
        int n = 0;
        for (int j = 1; j < list.size(); j++) {
            if (selecteditem2.get(j) == Boolean.TRUE) {
                n = j;
            }
        }
        return n;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count;
        public ImageView thumbnail;
        public CheckBox check;
        TextView colorrid;

        public MyViewHolder(View view) {
            super(view);
            // Holders are not recycled, so each checkbox belongs to one row.
            setIsRecyclable(false);
            title = (TextView) view.findViewById(R.id.title);
            count = (TextView) view.findViewById(R.id.count);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            check = (CheckBox) view.findViewById(R.id.check);
            colorrid = (TextView) itemView.findViewById(R.id.colorrid);

        }
    }

    public ExtractAdapter(Context mContext, List<ApplicationInfo> list) {
        this.mContext = mContext;
        this.list = list;
        packageManager = mContext.getPackageManager();
        Random r = new Random();

        // Colours are fixed per row here, so rebinding keeps them.
        for (int i = 0; i < list.size(); i++) {
            selecteditem2.put(i, false);
            int index = r.nextInt(5);
            co.add(colocode[index]);
        }

    }

    @Override
    public ExtractAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_adpater, parent, false);

        return new ExtractAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ExtractAdapter.MyViewHolder holder, final int position) {
        double fileSize = 0;
        final ApplicationInfo packageInfo = list.get(position);
        try {
            File f = new File(packageInfo.sourceDir);
            // Bytes to megabytes: 5,242,880 bytes gives 5.0, which the ##.## pattern shows as Size
            // :5MB; a failed read leaves 0.
            fileSize = (f.length() / 1048576.0);
        } catch (Exception e) {

        }
        holder.title.setText(packageInfo.loadLabel(packageManager) + "");
        holder.count.setText("Size :" + new DecimalFormat("##.##").format(fileSize) + "MB");
        holder.thumbnail.setImageDrawable(packageInfo.loadIcon(packageManager));
        holder.colorrid.setBackgroundColor(mContext.getResources().getColor(co.get(position)));

        // The box is restored before its listener exists, so the first bind does not write back to
        // the map.
        if (selecteditem2.get(position) != null) {
            holder.check = (CheckBox) holder.itemView.findViewById(R.id.check);
            holder.check.setChecked(selecteditem2.get(position));
        }
        holder.check = (CheckBox) holder.itemView.findViewById(R.id.check);
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                selecteditem2.put(position, isChecked);

                // With no counter here, each change, including unchecking a box, calls ShowToast6.
                if (mContext instanceof MainActivity) {
                    ((MainActivity) mContext).ShowToast6();
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


}

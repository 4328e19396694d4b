/*
 * Binds a list of installed applications to checkbox rows, each showing the icon, the label, the
 * package file size in megabytes and a colour strip picked at random. Each row's checked state
 * lives in selecteditem2, keyed by position and seeded false in the constructor. Row listeners
 * write that map and getApp reads it back to find a selected row. When the context is a
 * MainActivity, the second checkbox change made in this adapter triggers its ShowToast.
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

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.MyViewHolder> {
    static int[] check;
    HashMap<Integer, Boolean> selecteditem2 = new HashMap<>();
    /**
     * Five colour resources; the constructor draws one for each row from these.
     */
    int[] colocode={R.color.a1,R.color.a2,R.color.a3,R.color.a4,R.color.a5};
    ArrayList<Integer> co=new ArrayList<>();
    List<ApplicationInfo> list;
    private Context mContext;
    private PackageManager packageManager;
    int count;
    View itemView;
    /**
     * Returns the largest checked position from 1 upward, or 0 when none of those is checked; with
     * rows 2 and 5 checked it returns 5.
     */
    public int getApp()
    {
        int n=0;
        for(int j=1;j<list.size();j++)
        {
            if(selecteditem2.get(j)==Boolean.TRUE)
            {
                n=j;
            }
        }
        return n;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView title, count;
        public ImageView thumbnail;
        public CheckBox check;
      TextView colorrid;
        public MyViewHolder(View view) {
            super(view);
            // Holders are never recycled, so each one stays bound to a single row and its checkbox
            // state.
            setIsRecyclable(false);
            title = (TextView) view.findViewById(R.id.title);
            count = (TextView) view.findViewById(R.id.count);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            check = (CheckBox) view.findViewById(R.id.check);
            colorrid = (TextView) itemView.findViewById(R.id.colorrid);

        }
    }

    public AppAdapter(Context mContext, List<ApplicationInfo> list) {
        this.mContext = mContext;
        this.list = list;
        packageManager = mContext.getPackageManager();
        Random r=new Random();

        // Colours are drawn once here rather than on bind, so a row keeps the same colour each
        // time it is shown.
        for (int i = 0; i < list.size(); i++) {
            selecteditem2.put(i, false);
            int index=r.nextInt(5);
            co.add(colocode[index]);
        }
    }

    @Override
    public AppAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_adpater, parent, false);

        return new AppAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AppAdapter.MyViewHolder holder, final int position) {
        double fileSize=0;
        final ApplicationInfo packageInfo = list.get(position);
        try
        {
            File f = new File(packageInfo.sourceDir);
            // Converts bytes to megabytes: 3,670,016 bytes gives 3.5 and shows as Size :3.5MB; if
            // reading the file throws, the size stays 0.
            fileSize = (f.length() / 1048576.0);
        }
        catch(Exception e)
        {

        }
        holder.thumbnail.setImageDrawable(packageInfo.loadIcon(packageManager));
        holder.title.setText(packageInfo.loadLabel(packageManager)+"");
        holder.count.setText("Size :" + new DecimalFormat("##.##").format(fileSize) + "MB");
        holder.colorrid.setBackgroundColor(mContext.getResources().getColor(co.get(position)));
        // The box is set before its listener is attached, so restoring the stored state on first
        // bind neither writes the map nor advances count.
        if(selecteditem2.get(position)!=null)
        {
            holder.check=(CheckBox) holder.itemView.findViewById(R.id.check);
            holder.check.setChecked(selecteditem2.get(position));
        }
        holder.check=(CheckBox) holder.itemView.findViewById(R.id.check);
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                 // position is the one captured at bind time, which holds because holders are not
                 // reused for other rows.
                 selecteditem2.put(position, isChecked);

                if(mContext instanceof MainActivity) {
                    // count starts at 0 and grows on every change in any row, so the toast fires
                    // only on the second change made in this adapter.
                    if (count == 1) {


                        ((MainActivity) mContext).ShowToast();
                    }
                }
                count++;

            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


}

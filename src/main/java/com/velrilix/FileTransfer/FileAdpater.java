/*
 * Backs a checkable list of files from two lists read by the same index: display names and File
 * objects, with the names setting the row count. The constructor marks every row unchecked and
 * fixes a random accent color for each row. Binding shows the name, a size in megabytes taken from
 * the File, a fixed icon and the color. It then restores the box and records later changes in the
 * position-keyed map; the first change anywhere calls MainActivity's ShowToast4 once, and getFile
 * reads the same map.
 */
package com.velrilix.FileTransfer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import java.util.Random;

public class FileAdpater extends RecyclerView.Adapter<FileAdpater.MyViewHolder> {

    /**
     * Starts at 1 and grows with every check change in any row; the MainActivity call fires only
     * while it is still 1.
     */
    int count=1;


    ArrayList<String> fileNames;
    ArrayList<File> files;

    View itemView;
    /**
     * Checked flags by position, pre-filled with false for each index below fileNames.size().
     */
    HashMap<Integer, Boolean> selecteditem2 = new HashMap<Integer, Boolean>();

    int colocode[]={R.color.a1,R.color.a2,R.color.a3,R.color.a4,R.color.a5};
    ArrayList<Integer> co=new ArrayList<>();


    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView count;
        public ImageView thumbnail;
        public CheckBox check;
        TextView colorrid;

        public MyViewHolder(View view) {
            super(view);

            // Rows are never reused, so each bind sees a box with no listener attached yet.
            setIsRecyclable(false);

            title = (TextView) view.findViewById(R.id.title);
            count = (TextView) view.findViewById(R.id.count);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            check=(CheckBox)view.findViewById(R.id.check);
            colorrid=(TextView) itemView.findViewById(R.id.colorrid);

        }
    }


    public FileAdpater(Context mContext, ArrayList<String> fileNames, ArrayList<File> files) {
        this.mContext = mContext;
        this.fileNames = fileNames;
        this.files = files;

        Random random=new Random();
        for(int i=0;i<fileNames.size();i++){
            selecteditem2.put(i, false);
            int a=random.nextInt(5);
            co.add(colocode[a]);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_adpater, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,final int position) {


        Log.e("SHA", "SHA");
        File file = files.get(position);




        // Bytes divided by 1048576.0; 3145728 bytes gives 3.0, shown as "Size :3MB". A missing
        // file has length 0.
        double fileSize = (file.length() / (1024 * 1024.0));


        holder.title.setText(fileNames.get(position));

        // "##.##" keeps at most two decimals, so 0.456 shows as "0.46".
        holder.count.setText("Size :" + new DecimalFormat("##.##").format(fileSize)+"MB");
        holder.thumbnail.setImageResource(R.drawable.file_icon);

        holder.colorrid.setBackgroundColor(mContext.getResources().getColor(co.get(position)));
        if (selecteditem2.get(position) == null) {

        } else {

            holder.check = (CheckBox) holder.itemView.findViewById(R.id.check);
            // Set before the listener is attached, so restoring the state neither writes the map
            // nor advances count.
            holder.check.setChecked(selecteditem2.get(position));
        }

        holder.check= (CheckBox) holder.itemView.findViewById(R.id.check);

        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                selecteditem2.put(position, isChecked);
                if(mContext instanceof MainActivity) {
                    if(count==1) {
                        ((MainActivity) mContext).ShowToast4();
                    }
                }
                count++;



            }
        });



    }



    @Override
    public int getItemCount() {
        return fileNames.size();
    }


    /**
     * Returns the highest checked position starting from 1, or 0 when none from 1 up is checked or
     * the list has fewer than two items.
     */
    public int getFile()
    {

        int a=0;

        for(int i=1;i<fileNames.size();i++)
        {

            if(selecteditem2.get(i)==Boolean.TRUE)
            {
                a=i;
            }
        }

        return a;


    }





}

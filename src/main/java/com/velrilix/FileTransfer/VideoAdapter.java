/*
 * Backs a checkable list of videos from two lists read by the same index: names and file paths,
 * with the names setting the row count. The constructor marks every row unchecked and fixes a
 * random accent color for each row. Binding asks Glide for a bitmap from the video path and fills
 * in the title, a size in megabytes and the color. It then restores the box and records later
 * changes in the position-keyed map; the first change anywhere calls MainActivity's ShowToast5
 * once, and getVideo reads the same map.
 */
package com.velrilix.FileTransfer;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {

    /**
     * Begins at 1 and grows with each check change in any row, so the MainActivity call happens
     * once per adapter.
     */
    int count=1;


    ArrayList<String> videopath;
     ArrayList<String> videoname;
    View itemView;
    /**
     * Checked flags by position, pre-filled with false for each index below videoname.size().
     */
    HashMap<Integer, Boolean> selecteditem2 = new HashMap<Integer, Boolean>();

    int colocode[]={R.color.a1,R.color.a2,R.color.a3,R.color.a4,R.color.a5};
    ArrayList<Integer> co=new ArrayList<>();

    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        Context context;
        public TextView count;
        public ImageView thumbnail;
         public CheckBox check;
        TextView colorrid;

        public MyViewHolder(View view) {
            super(view);

            // Holders are not reused, so each bind sees a box without a listener and can restore
            // its state without triggering it.
            setIsRecyclable(false);

            title = (TextView) view.findViewById(R.id.title);
            count = (TextView) view.findViewById(R.id.count);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            check=(CheckBox)view.findViewById(R.id.check);
            colorrid=(TextView) itemView.findViewById(R.id.colorrid);

        }
    }


    public VideoAdapter(Context mContext,ArrayList<String> videoname,ArrayList<String> videopath) {
        this.mContext = mContext;
        this.videoname=videoname;
        this.videopath=videopath;

        Random random=new Random();
        for(int i=0;i<videoname.size();i++){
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
    public void onBindViewHolder(final MyViewHolder holder,final int position) {

        Glide.with(mContext)
                .load(videopath.get(position))
                .asBitmap()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.NONE ).skipMemoryCache( true )
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                        holder.thumbnail.setImageBitmap(resource);
                    }
                });


        File f = new File(videopath.get(position));


        // Bytes divided by 1048576.0; 5242880 bytes gives 5.0, shown as "Size :5Mb".
        double fileSize=(f.length() / (1024* 1024.0));

        holder.title.setText(videoname.get(position));
        // At most two decimals, so 0.456 shows as "0.46".
        holder.count.setText("Size :"+new DecimalFormat("##.##").format(fileSize)+"Mb");
        holder.colorrid.setBackgroundColor(mContext.getResources().getColor(co.get(position)));



        if (selecteditem2.get(position) == null) {

        } else {

            holder.check = (CheckBox) holder.itemView.findViewById(R.id.check);
            // Runs before the listener is attached, so restoring the state does not write the map
            // or advance count.
            holder.check.setChecked(selecteditem2.get(position));
        }

        holder.check= (CheckBox) holder.itemView.findViewById(R.id.check);

        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                selecteditem2.put(position, isChecked);
                if(mContext instanceof MainActivity) {
                    if(count==1) {
                        ((MainActivity) mContext).ShowToast5();
                    }
                }
                count++;



            }
        });




    }



    @Override
    public int getItemCount() {
        return videoname.size();
    }


    /**
     * Returns -1 for an empty list; otherwise the highest checked position from 1 up, or 0 when
     * none of those is checked.
     */
    public int getVideo() {

        int a = 0;

        if(videoname.size()>0) {

            for (int i = 1; i < videoname.size(); i++) {

                if (selecteditem2.get(i) == Boolean.TRUE) {
                    a = i;
                }
            }
        } else {
            a = -1;
        }

        return a;

    }





}

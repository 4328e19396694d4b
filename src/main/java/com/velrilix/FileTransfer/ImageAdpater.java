/*
 * Backs a checkable list of images from three lists read by the same index: paths, display names
 * and size texts already formatted by the caller. The constructor marks every row unchecked and
 * fixes a random accent color for each row. Binding shows the name, size, color and a Glide-loaded
 * thumbnail, then restores the box and records later changes in the position-keyed map. The first
 * change anywhere calls MainActivity's ShowToast2 once, and getImage reads the same map.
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

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class ImageAdpater extends RecyclerView.Adapter<ImageAdpater.MyViewHolder> {

    /**
     * Starts at 1 and grows with every check change in any row; the MainActivity call fires only
     * while it is still 1.
     */
    int count=1;


    ArrayList<String> imagesPath;
    ArrayList<String> sizeimage;
    ArrayList<String> imagename;


    View itemView;
    /**
     * Checked flags by position, pre-filled with false for each index below imagesPath.size(),
     * which is also the item count.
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

            // Holders are never reused, so the box has no listener yet when the saved state is set
            // during bind.
            setIsRecyclable(false);

            title = (TextView) view.findViewById(R.id.title);
            count = (TextView) view.findViewById(R.id.count);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            check=(CheckBox)view.findViewById(R.id.check);
            colorrid=(TextView) itemView.findViewById(R.id.colorrid);

        }
    }


    public ImageAdpater(Context mContext, ArrayList<String> imagesPath,ArrayList<String> imagename,ArrayList<String> sizeimage) {
        this.mContext = mContext;
        this.imagesPath = imagesPath;
        this.sizeimage = sizeimage;
        this.imagename = imagename;

        Random random=new Random();
        for(int i=0;i<imagesPath.size();i++){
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
        holder.title.setText(imagename.get(position));
        // Shown as given, with no unit added here.
        holder.count.setText("Size :"+sizeimage.get(position));
        holder.colorrid.setBackgroundColor(mContext.getResources().getColor(co.get(position)));

        // Glide loads the image at this path off the main thread and puts it into the thumbnail
        // view.
        Glide.with(mContext).load(imagesPath.get(position)).into(holder.thumbnail);

        if (selecteditem2.get(position) == null) {

        } else {

            holder.check = (CheckBox) holder.itemView.findViewById(R.id.check);
            // Set before the listener exists, so restoring the state neither writes the map nor
            // counts as a change.
            holder.check.setChecked(selecteditem2.get(position));
        }

        holder.check= (CheckBox) holder.itemView.findViewById(R.id.check);

         holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                        selecteditem2.put(position, isChecked);
                        if(mContext instanceof MainActivity) {
                            if(count==1) {
                                ((MainActivity) mContext).ShowToast2();
                            }
                        }
                        count++;



                    }
                });



    }



    @Override
    public int getItemCount() {
        return imagesPath.size();
    }


    /**
     * Returns the highest checked position starting from 1, or 0 when none from 1 up is checked or
     * the list is shorter than two.
     */
    public int getImage()
    {

        int a=0;

        for(int i=1;i<imagesPath.size();i++)
        {

            if(selecteditem2.get(i)==Boolean.TRUE)
            {
                a=i;
            }
        }

        return a;


    }





}

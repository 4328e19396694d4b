/*
 * Binds audio entries to checkbox rows from three parallel arrays (names, paths and size strings),
 * all indexed by the same position. The name array sets the row count, so the other two must be at
 * least as long. Each row's checked state is kept in selecteditem2, seeded false, written by that
 * row's listener and read by getAudio. When the context is a MainActivity, the first checkbox
 * change in the adapter triggers its ShowToast3. getFolderSize is a separate recursive size
 * helper.
 */
package com.velrilix.FileTransfer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class AudioAdpater extends RecyclerView.Adapter<AudioAdpater.MyViewHolder>
{
    /**
     * Starts at 1, unlike the count in the app adapter, so the toast fires on the very first
     * change.
     */
    int count=1;
    HashMap<Integer, Boolean> selecteditem2 = new HashMap<>();
    int[] colocode = {R.color.a1, R.color.a2, R.color.a3, R.color.a4, R.color.a5};
    ArrayList<Integer> co = new ArrayList<>();
    View itemView;
    String[] mMusicList;
    String[] mAudioPath;
    String[] size;

    /**
     * Returns the largest checked position from 1 upward, or 0 when none of those is checked.
     */
    public int getAudio() {
        int n = 0;
        for (int j = 1; j < mMusicList.length; j++) {
            if (selecteditem2.get(j) == Boolean.TRUE)
            {
                n = j;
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
        public MyViewHolder(View view)
        {
            super(view);
            // Holders are never recycled, which keeps each checkbox tied to one row.
            setIsRecyclable(false);
            title = (TextView) view.findViewById(R.id.title);
            count = (TextView) view.findViewById(R.id.count);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            check = (CheckBox) view.findViewById(R.id.check);
            colorrid = (TextView) itemView.findViewById(R.id.colorrid);

        }
    }

    private Context mContext;
    public AudioAdpater(Context mContext, String[]mMusicList,String[]mAudioPath,String[]size)
    {
        this.mContext = mContext;
        this.mAudioPath=mAudioPath;
        this.mMusicList=mMusicList;
        this.size=size;
        Random r = new Random();

        // One random colour for each row, fixed for the life of the adapter.
        for (int i = 0; i < mMusicList.length; i++) {
            selecteditem2.put(i, false);
            int index = r.nextInt(5);
            co.add(colocode[index]);
        }
    }
    @Override
    public AudioAdpater.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.app_adpater, parent, false);

        return new AudioAdpater.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AudioAdpater.MyViewHolder holder, final int position)
    {
        holder.title.setText(mMusicList[position]);
        // The size string is shown as given, with no unit added.
        holder.count.setText("Size :" + size[position]);
        holder.thumbnail.setImageResource(R.drawable.audio_icon);
        holder.colorrid.setBackgroundColor(mContext.getResources().getColor(co.get(position)));

        // Stored state is applied before the listener is set, so the first bind neither writes the
        // map nor advances count.
        if(selecteditem2.get(position)!=null)
        {
            holder.check=(CheckBox) holder.itemView.findViewById(R.id.check);
            holder.check.setChecked(selecteditem2.get(position));
        }
        holder.check=(CheckBox) holder.itemView.findViewById(R.id.check);
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                selecteditem2.put(position, isChecked);

                if(mContext instanceof MainActivity) {
                    if (count == 1)
                    {
                        ((MainActivity) mContext).ShowToast3();
                    }
                }
                // count keeps growing after the first change, so later changes show no toast.
                count++;
            }
        });
    }
    /**
     * Sums file lengths under f by recursion: a folder with files of 100 and 250 bytes and a
     * subfolder holding 50 bytes gives 400, and a plain file gives its own length.
     */
    public static long getFolderSize(File f) {
        long size = 0;
        if (f.isDirectory())
            // listFiles gives null for a folder that cannot be read, which then counts as 0.
            for (File file : f.listFiles() == null ? new File[0] : f.listFiles()) {
                size += getFolderSize(file);
            }
        else size = f.length();
        return size;
    }


    @Override
    public int getItemCount() {
        return mMusicList.length;
    }
}

/*
 * Supplies an AdapterView with one row per map in a list of likes: each row shows a Glide-loaded
 * picture with the name and age, and a tap opens LikeResponseActivity with that map's values as
 * string extras. The list and type are kept from the constructor and read again at draw and tap
 * time, so changes to that same list appear on the next redraw or tap.
 */
package com.galbeto.likeu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.galbeto.likeu.activity.LikeResponseActivity;
import com.selreno.sysforts.firechat.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LikeListAdapter extends BaseAdapter {
    Context context;
    /**
     * Static, so every instance shares it; each constructor call replaces it with the inflater of
     * the newest context.
     */
    private static LayoutInflater infater = null;
    /**
     * Each map is one row, read by key in getView and again in the click handler.
     */
    ArrayList<HashMap<String, String>> likedatalist = new ArrayList<HashMap<String, String>>();
    String type;

    public LikeListAdapter(Activity mainActivity, ArrayList<HashMap<String, String>> likedatalist, String type) {
        context = mainActivity;
        infater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.likedatalist = likedatalist;
        this.type = type;
    }
    public int getCount() {
        return likedatalist.size();
    }

    /**
     * Returns the position itself, not the row's map. Row data is read from likedatalist
     * directly.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder = new Holder();
        View rowView;
        // The row is inflated anew on every call, so the Holder only groups the views found for
        // this one row.
        rowView = infater.inflate(R.layout.likeview_adptor, null);
        holder.imageview = rowView.findViewById(R.id.img1);
        holder.txtstarttime = rowView.findViewById(R.id.txtstarttime);
        holder.txtendtime = rowView.findViewById(R.id.txtendtime);
        holder.floweritemonclick = rowView.findViewById(R.id.floweritemonclick);

        HashMap<String, String> hashMap = likedatalist.get(position);
        Log.d("likeimgurl","=="+hashMap.get("likeimgurl"));
        // Every row map must hold a likeimgurl value; an empty string selects the fixed
        // placeholder image, and any other value is loaded as the picture URL.
        if(hashMap.get("likeimgurl").equals("")){
            // no profile image: show the placeholder picture
            Glide.with(context)
                    .load("http://www.app-host.example/web/LikeU/webservices/img/pro.png")
                    .crossFade()
                    .thumbnail(0.5f)
                    .bitmapTransform(new FitCenter(context))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imageview);
        }else {
            // Both branches share these Glide options: a cross-fade, a half-size thumbnail shown
            // first, fit-center scaling and disk caching of all variants.
            Glide.with(context)
                    .load(hashMap.get("likeimgurl"))
                    .crossFade()
                    .thumbnail(0.5f)
                    .bitmapTransform(new FitCenter(context))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imageview);
        }

        holder.txtstarttime.setText(hashMap.get("likeName") + " , ");
        holder.txtendtime.setText(hashMap.get("age"));

        holder.floweritemonclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up again at tap time with the position captured when the row was drawn,
                // so it reflects the list as it is then.
                HashMap<String, String> hashMap = likedatalist.get(position);
                Intent intent = new Intent(context, LikeResponseActivity.class);
                // Prefixing with an empty string turns each value into a String; a key missing
                // from the map is sent as the text null.
                intent.putExtra("reqId", "" + hashMap.get("reqId"));
                intent.putExtra("likeId", "" + hashMap.get("likeId"));
                intent.putExtra("likeName", "" + hashMap.get("likeName"));
                intent.putExtra("status", "" + hashMap.get("status"));
                intent.putExtra("likeLocation", "" + hashMap.get("likeLocation"));
                intent.putExtra("likeimgurl", "" + hashMap.get("likeimgurl"));
                intent.putExtra("type", "" + type);
                Log.d("", "intent" + intent.toString());

                context.startActivity(intent);
            }
        });
        return rowView;
    }

    public class Holder {
        ImageView imageview;
        TextView txtstarttime, txtendtime, txtenddate, txtstartdate;
        LinearLayout floweritemonclick;
    }
}

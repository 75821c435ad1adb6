/*
 * Shows a grid of picked images, each loaded from its URI with Picasso at 80 by 80 and paired with
 * a delete icon. Pressing the icon removes that image from the list given to the constructor,
 * which is the caller's own list, and redraws the grid. Cells are recycled through a holder stored
 * as the view's tag.
 */
package com.ralbevia.bondokfashion.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralbevia.bondokfashion.R;
import com.ralbevia.bondokfashion.model.SelectedGalleryImage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SelectGalleryImageAdapter extends BaseAdapter {

    ArrayList<SelectedGalleryImage> images;
    LayoutInflater layoutInflater;
    /**
     * Scratch field, overwritten on every getView call.
     */
    ViewHolder holder;
    Context context;

    public SelectGalleryImageAdapter(ArrayList<SelectedGalleryImage> pImages, Context context) {
        this.images = pImages;
        this.layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    @Override
    public Object getItem(int i) {
        return this.images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A null view means a new cell, so it is inflated and tagged with a holder; otherwise the
        // tagged holder is reused for the new index.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.gridview_item_image, viewGroup, false);
            holder = new ViewHolder();
            holder.imageView = view.findViewById(R.id.newClientImageGallery);
            holder.deleteDelectedImgade =view.findViewById(R.id.deleteSelectedImage);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A parse or load failure is printed and the cell is still returned.
        try {
            Uri uri = Uri.parse(images.get(i).getUri());
            Log.v(this.getClass().getName(),images.get(i).getUri());
            Picasso.get()
                    .load(uri)
                    .resize(80,80)
                    .into(holder.imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

            // Set again on every call because a recycled cell may now show another index. Example:
            // with 4 images, deleting index 2 leaves 3, and notifyDataSetChanged rebinds every
            // cell so each listener captures its new index.
            holder.deleteDelectedImgade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    images.remove(i);
                    notifyDataSetChanged();
                }
            });

       return view;
    }

  class ViewHolder {
        ImageView imageView,deleteDelectedImgade;

    }
}

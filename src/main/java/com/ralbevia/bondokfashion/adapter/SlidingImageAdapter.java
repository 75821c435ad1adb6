package com.ralbevia.bondokfashion.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralbevia.bondokfashion.R;
import com.ralbevia.bondokfashion.model.SelectedGalleryImage;
import com.squareup.picasso.Picasso;

import io.realm.RealmList;

public class SlidingImageAdapter extends PagerAdapter {

    public RealmList<SelectedGalleryImage> imgages;

    private LayoutInflater inflater;
    private Context context;


    public SlidingImageAdapter(Context mContext, RealmList<SelectedGalleryImage> mImages) {
        this.context = mContext;
        this.imgages = mImages;
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        return imgages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Uri uri;
        View imageSlidingLayout = inflater.inflate(R.layout.sliding_images_layout, container, false);
        final ImageView imageView = imageSlidingLayout
                .findViewById(R.id.registerClientModelImg);
        // With an empty list the placeholder is shown and no click handler is set.
        if (imgages.size() > 0) {

            uri= Uri.parse(imgages.get(position).getUri());
            try {
                // A load error is caught and printed, leaving the image view without a picture.
                Picasso.get().load(uri).resize(imageView.getWidth(), 280).into(imageView);

            } catch (Exception e) {
                e.printStackTrace();
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // startActivity throws when no app can handle the intent; the catch turns any
                    // such failure into a long toast instead of a crash.
                    try {
                        if (uri != null) {
                            Intent openImage = new Intent();
                            openImage.setAction(Intent.ACTION_VIEW);
                            openImage.setDataAndType(uri, "image/*");
                            context.startActivity(openImage);
                        }
                    }catch (Exception e){
                        Toast.makeText(context, "قد تكون الصورة غير موجودة", Toast.LENGTH_LONG).show();

                    }
                }
            });
        } else
            imageView.setImageResource(R.drawable.row_profile);
        // The same layout object is returned below, so the pager can match it to this position
        // later.
        container.addView(imageSlidingLayout, 0);

        return imageSlidingLayout;


    }
}

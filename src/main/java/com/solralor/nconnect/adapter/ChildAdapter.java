/*
 * Fills the cells of an asymmetric grid with attachment previews. Link attachments get a thumbnail
 * and a play button, image files are loaded by Glide, and any other attachment gets a fixed icon.
 * The adapter keeps the item list plus two counts, the number of cells shown and the total number
 * of attachments, and passes all of them to ViewHolder.bind on every bind. When the total is
 * larger than the shown count, the last shown cell is dimmed and labelled with how many items are
 * left out.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solralor.nconnect.Assymetric.AGVRecyclerViewAdapter;
import com.solralor.nconnect.Assymetric.AsymmetricItem;
import com.solralor.nconnect.R;
import com.solralor.nconnect.model.ItemImage;
import com.solralor.nconnect.utils.Utility;

import java.util.List;

public class ChildAdapter extends AGVRecyclerViewAdapter<ChildAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * These field initializers run after the super constructor call has set itemView, so the
         * lookups find views inside the freshly inflated adapter_item layout.
         */
        ImageView mImageView = (ImageView)itemView.findViewById(R.id.mImageView);
        TextView textView = (TextView)itemView.findViewById(R.id.tvCount);
        ImageView playBt = (ImageView)itemView.findViewById(R.id.play_button);

        public ViewHolder(final ViewGroup parent, int viewType, List<ItemImage> items) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item, parent, false));
        }

        // Shows the image (or link thumbnail) and, on the last displayed cell, the count of hidden items
        public void bind(List<ItemImage>items, final int position, int Display, int Total)
        {
            String path = items.get(position).getImagePath();
            int type = items.get(position).getAttachmentType();
            // A path that is null, empty or the literal text "null" in any case counts as no
            // attachment and falls through to the noimage drawable.
            if(path != null && path.length() > 0 && !path.equalsIgnoreCase("null"))
            {

                // Type 2 marks a link: Utility.getThumbnailFromYoutubeURL turns its path into a
                // thumbnail URL, and the link icon shows as placeholder while Glide loads it.
                if(type == 2)//link
                {
                    if(playBt != null)
                        playBt.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                         .load(Utility.getThumbnailFromYoutubeURL(path))
                        .apply(new RequestOptions().placeholder(R.drawable.image_link_icon))
                        .into(mImageView);
                }
                else {
                    // Every branch sets playBt visibility, because a reused holder may still show
                    // the button from an earlier link cell.
                    if(playBt != null)
                        playBt.setVisibility(View.GONE);

                    // Only these four extensions go to Glide, compared case-insensitively, so
                    // "PHOTO.JPG" loads while a ".pdf" path shows the link icon.
                    if(path.toLowerCase().endsWith(".gif")||
                            path.toLowerCase().endsWith(".jpg") ||
                            path.toLowerCase().endsWith(".jpeg") ||
                            path.toLowerCase().endsWith(".png")) {

                        Glide.with(mContext)
                                .load(path)
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.loadingbar2))
                                .into(mImageView);
                    }else {
                        mImageView.setImageResource(R.drawable.image_link_icon);
                    }
                }

            }
            else {
                if(playBt != null)
                    playBt.setVisibility(View.GONE);

                mImageView.setImageResource(R.drawable.noimage);
            }
            // The label text is written on every bind and only its visibility changes below.
            // Example: Total 7 and Display 4 give "+3", which shows only at position 3
            // (Display-1).
            textView.setText("+" + (Total - Display));
            if(Total > Display) {
                if (position == Display-1) {
                    textView.setVisibility(View.VISIBLE);
                    // Alpha 72 out of 255 dims the image under the count. Every other branch
                    // resets it to fully opaque 255, because holders are reused across positions.
                    mImageView.setAlpha(72);
                } else {
                    textView.setVisibility(View.INVISIBLE);
                    mImageView.setAlpha(255);
                }
            }
            else {
                mImageView.setAlpha(255);
                textView.setVisibility(View.INVISIBLE);
            }

        }
    }

    Context mContext;
    List<ItemImage> items;
    private int mDisplay = 0;
    private int mTotal = 0;
    /**
     * display is the number of cells shown and total the number of attachments; both are kept only
     * to be passed to bind.
     */
    ChildAdapter(Context context, List<ItemImage> items, int display, int total) {
        mContext = context;
        this.items = items;
        mDisplay = display;
        mTotal = total;
    }

    @Override
    public AsymmetricItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new ViewHolder(parent, viewType, items);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(items, position, mDisplay, mTotal);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions get type 1 and odd positions type 0, while onCreateViewHolder inflates
        // the same layout for both.
        if(position%2 == 0)
            return 1;
        else
            return 0;
    }
}

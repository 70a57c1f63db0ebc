/*
 * Shows remote sticker images in a staggered grid and requests more as the user nears the end. The
 * constructor's scroll listener calls the TemplateCallback's onComplete once the total item count
 * is within loadThreshold of the last visible position in the first span. It then sets isLoading,
 * so no further request is made until resetLoading runs. addLinks appends links and notifies the
 * inserted range, and each bound image carries its link as its view tag.
 */
package app.editor.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renrolix.republicday.independence.photoeditor.R;

import app.text.callback.TemplateCallback;

import java.util.ArrayList;

public class StickerLinkAdapter extends RecyclerView.Adapter {

    public ArrayList<String> imageLinks = new ArrayList();
    private Context context;
    /**
     * This field is private, so it can only be set through setLoadMoreListener.
     */
    private TemplateCallback loadMoreListener;
    private boolean isLoading;
    private int loadThreshold = 5;
    private int visibleEnd;
    private int visibleStart;

    public StickerLinkAdapter(Context context, RecyclerView recyclerView, final StaggeredGridLayoutManager staggeredGridLayoutManager) {
        this.context = context;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                StickerLinkAdapter.this.visibleEnd = staggeredGridLayoutManager.getItemCount();
                StickerLinkAdapter.this.visibleStart = staggeredGridLayoutManager.findLastVisibleItemPositions(null)[0];
                // Example: with 30 items and position 26 last visible, 30 <= 31 holds and a load
                // is requested. With position 24 last visible, 30 <= 29 fails and nothing happens.
                if (!StickerLinkAdapter.this.isLoading && StickerLinkAdapter.this.visibleEnd <= StickerLinkAdapter.this.visibleStart + StickerLinkAdapter.this.loadThreshold) {

                    if (StickerLinkAdapter.this.loadMoreListener != null) {
                        StickerLinkAdapter.this.loadMoreListener.onComplete();
                    }
                    StickerLinkAdapter.this.isLoading = true;
                }
            }
        });
    }

    public void addLinks(ArrayList<String> arrayList) {
        // With 8 links held and 4 added, notifyItemRangeInserted receives (8, 4). An empty list makes addAll return
        // false, so no call is made.
        int i = this.imageLinks.size();
        // With 8 links held and an empty list added, addAll returns false and the view is not
        // notified.
        if (this.imageLinks.addAll(arrayList)) {
            notifyItemRangeInserted(i, arrayList.size());
        }
    }

    public String getLink(int i) {
        return this.imageLinks.get(i);
    }

    /**
     * Clears the flag set by the scroll listener. Without this call, the listener never requests
     * another batch.
     */
    public void resetLoading() {
        this.isLoading = false;
    }

    public void setLoadMoreListener(TemplateCallback loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public int getItemCount() {
        ArrayList<String> arrayList = this.imageLinks;
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * getItemViewType is not overridden, so the base adapter reports type 0 for every position.
     * Each row, null links included, is therefore bound as an ImageHolder.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof ImageHolder) {
            ImageHolder imageHolder = (ImageHolder) holder;
            String tag = this.imageLinks.get(i);
            String link = this.imageLinks.get(i);
            imageHolder.image.setImageURI(link);
            imageHolder.image.getHierarchy().setPlaceholderImage(R.drawable.loading_page);
            // The link is stored as the view's tag, so code given the view can recover which
            // sticker it shows.
            imageHolder.image.setTag(tag);
            imageHolder.image.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                }
            });
        } else if (holder instanceof LoadingHolder) {
            ((LoadingHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Only type 0 arrives from this adapter, so the first branch builds every row.
        if (i == 0) {
            View itemView = LayoutInflater.from(this.context).inflate(R.layout.sticker_image_item, viewGroup, false);
            Log.i("logItems", "items loading");
            return new ImageHolder(itemView);
        } else if (i != 1) {
            return null;
        } else {
            View footerView = LayoutInflater.from(this.context).inflate(R.layout.dress_item_loading_footer, viewGroup, false);
            Log.i("logFooter", "footer loading");
            return new LoadingHolder(footerView);
        }
    }

    static class LoadingHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingHolder(View view) {
            super(view);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
            // Same footer geometry as ImageLinkAdapter: full width, 250 px tall, spanning every
            // column.
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(-1, 250);
            layoutParams.setFullSpan(true);
            view.setLayoutParams(layoutParams);
        }
    }

    private class ImageHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;

        public ImageHolder(View view) {
            super(view);
            this.image = (SimpleDraweeView) view.findViewById(R.id.drawbleimages);
        }
    }
}

/*
 * Shows remote images in a staggered grid and asks for more when the user nears the end. A scroll
 * listener installed by the constructor compares the total item count with the last visible
 * position. Once they are within loadThreshold, it calls the TemplateCallback's onComplete and
 * sets isLoading, which blocks further requests until resetLoading is called. addLinks appends new
 * links. A null entry in imageLinks becomes a full-width loading footer instead of an image with a
 * page number.
 */
package app.editor.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renrolix.republicday.independence.photoeditor.R;

import app.text.callback.TemplateCallback;

import java.util.ArrayList;

public class ImageLinkAdapter extends RecyclerView.Adapter {

    public ArrayList<String> imageLinks = new ArrayList();
    public TemplateCallback loadMoreListener;
    private Context context;
    private boolean isLoading;
    private int loadThreshold = 5;
    private int visibleEnd;
    private int visibleStart;

    public ImageLinkAdapter(Context context, RecyclerView recyclerView, final StaggeredGridLayoutManager staggeredGridLayoutManager) {
        this.context = context;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // visibleEnd is set to the total item count and visibleStart to the last visible
                // position in the grid's first span. Passing null lets the layout manager allocate
                // the array.
                ImageLinkAdapter.this.visibleEnd = staggeredGridLayoutManager.getItemCount();
                ImageLinkAdapter.this.visibleStart = staggeredGridLayoutManager.findLastVisibleItemPositions(null)[0];
                // Example: with 40 items and position 35 last visible in the first span, 40 <= 35
                // + 5 holds and a load is requested. With position 34 last visible, 40 <= 39
                // fails. isLoading is set even when no listener is attached.
                if (!ImageLinkAdapter.this.isLoading && ImageLinkAdapter.this.visibleEnd <= ImageLinkAdapter.this.visibleStart + ImageLinkAdapter.this.loadThreshold) {
                    Log.d("internet", "Scroll is calling");
                    if (ImageLinkAdapter.this.loadMoreListener != null) {
                        ImageLinkAdapter.this.loadMoreListener.onComplete();
                    }
                    ImageLinkAdapter.this.isLoading = true;
                }
            }
        });
    }

    public void addLinks(ArrayList<String> arrayList) {
        // The start index is taken before the append. With 20 links held and 10 added, notifyItemRangeInserted receives
        // (20, 10).
        int i = this.imageLinks.size();
        if (this.imageLinks.addAll(arrayList)) {
            notifyItemRangeInserted(i, arrayList.size());
        }
    }

    public String getLink(int i) {
        return this.imageLinks.get(i);
    }

    /**
     * Until this runs, the scroll listener requests no further loads.
     */
    public void resetLoading() {
        this.isLoading = false;
    }

    public void setLoadMoreListener(TemplateCallback loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public int getItemCount() {
        ArrayList<String> arrayList = this.imageLinks;
        // imageLinks is public and could be replaced with null, which counts here as an empty
        // list.
        return arrayList == null ? 0 : arrayList.size();
    }

    public int getItemViewType(int i) {
        // A null link marks the loading footer (type 1). Any non-null link is an image row (type
        // 0).
        return this.imageLinks.get(i) == null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i)
    {
        if (holder instanceof ImageHolder)
        {
            Log.i("image link", imageLinks.get(i));

            ImageHolder imageHolder = (ImageHolder) holder;
            String link = imageLinks.get(i);
            // Fresco starts loading the link, and the placeholder drawable shows until the image
            // arrives.
            imageHolder.image.setImageURI(link);
            imageHolder.image.getHierarchy().setPlaceholderImage(R.drawable.loading_page);

            // Set pageNumber for each imageHolder as index + 1
            imageHolder.pageNumber.setText("" + (i + 1));  // Set page number starting from 1
        }
        else if (holder instanceof LoadingHolder)
        {
            ((LoadingHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // getItemViewType only yields 0 or 1, so the null return is not reached for this adapter's
        // own types.
        if (i == 0) {
            View itemView = LayoutInflater.from(this.context).inflate(R.layout.image_list_item, viewGroup, false);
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
            // -1 is MATCH_PARENT, so the footer fills the width at 250 px tall. setFullSpan lets
            // it cross every column of the staggered grid.
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(-1, 250);
            layoutParams.setFullSpan(true);
            view.setLayoutParams(layoutParams);
        }
    }

    private static class ImageHolder extends RecyclerView.ViewHolder {
         public SimpleDraweeView image;
         private TextView pageNumber;  // Declare TextView for page numbers

        public ImageHolder(View view) {
            super(view);
            this.image = (SimpleDraweeView) view.findViewById(R.id.drawbleimagess____);

            pageNumber = view.findViewById(R.id.card_no);
        }
    }
}

/*
 * Shows gallery images as rows with a name and a thumbnail, and opens a delete dialog when a
 * thumbnail is tapped. The adapter keeps the list it is given and changes it in place.
 * onBindViewHolder copies each item's path and name into its FilterHolder. The holder's click
 * handler passes these to DeleteImageDialog, together with the holder, the adapter and the gallery
 * activity. removeItem drops an entry and notifies the view. The one gallery object is both the
 * Context for Glide and the source of the fragment manager.
 */
package app.editor.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolix.republicday.independence.photoeditor.R;
import com.renrolix.republicday.independence.photoeditor.Utils.gallery;

import app.dialog.DeleteImageDialog;
import gallery2.ImageItem;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ImageItem> items;
    Context context;
    gallery gallery;
    /**
     * currentName and currentItem are overwritten on every bind, so they hold the most recently
     * bound row, not the row on screen or the one tapped.
     */
    public String currentName;
    ImageItem currentItem;


    /**
     * The single gallery argument fills both context and gallery. It is the Context for Glide
     * loads and the owner of the fragment manager that showInputDialog uses.
     */
    public FilterAdapter(List<ImageItem> imageList, gallery context)
    {
        new Bundle();
        this.items=imageList;
        this.context=context;
        gallery=context;

    }

    private void animateIn(View viewToAnimate)
    {
        // Pivots at 0.5f relative to the view scale each row from nothing to full size about its own
        // centre. The animation lasts 1000 ms.
        ScaleAnimation scale = new ScaleAnimation(0,1,0,1,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(1000);
        viewToAnimate.startAnimation(scale);
    }
    @Override
    public int getItemViewType(int position)
    {
        // Every row has the same type. onCreateViewHolder ignores the type and always builds a
        // FilterHolder, which the casts in onBindViewHolder rely on.
        return 1;
    }

    protected ImageItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount()
    {

        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {

        super.onAttachedToRecyclerView(recyclerView);
    }


    public class FilterHolder extends RecyclerView.ViewHolder
    {
        public TextView nameText;
        public ImageView imageView;
        public String filePath;
        public String filterName;
        public gallery gallery;
        public int position;
        public Uri uri = null;

        public FilterHolder(View itemView)
        {
            super(itemView);
            nameText = itemView.findViewById(com.renrolix.republicday.independence.photoeditor.R.id.media_name);
            imageView = itemView.findViewById(com.renrolix.republicday.independence.photoeditor.R.id.media_img_bck);

            // filePath and filterName are read at tap time, so they reflect the last bind of this
            // recycled holder.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // uri is stored on the holder before the dialog opens, so the holder handed to
                    // DeleteImageDialog already carries it.
                    uri = Uri.parse(filePath);
                    showInputDialog();
                    Log.d("myfilters","onClick: Vfile Path is -> "+filePath);
                    Log.d("myfilters", "URI IS : "+uri);
                }
            });

        }



        /**
         * position is an index into items. The item is removed before notifyItemRemoved and notifyItemRangeChanged run, so they see the
         * shrunken list and its new size.
         */
        public void removeItem(int position)
        {
            items.remove(position);
            FilterAdapter.this.notifyItemRemoved(position);
            FilterAdapter.this.notifyItemRangeChanged(position, items.size());
        }


        public void showInputDialog()
        {

            FragmentManager fragmentManager = gallery.getSupportFragmentManager();
            // The dialog receives this holder, whose removeItem updates the outer adapter's list,
            // along with the adapter itself and the item's name.
            DeleteImageDialog newFragment  = DeleteImageDialog.newInstance("Input Dialog", FilterHolder.this, FilterAdapter.this, gallery,filterName);
            newFragment.show(fragmentManager, "contactfragment_horizental");

        }

    }



    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {

        currentItem = getItem(position);
        currentName = items.get(position).getName();

        // Names longer than 25 characters are cut. A 30-character name shows its first 25
        // characters followed by "..", while a name of exactly 25 characters shows in full.
        if(currentName.length()>25)
        {
            String resultString= currentName.substring(0, 25);
            ((FilterHolder)holder).nameText.setText(resultString+"..");
        }else {
            ((FilterHolder)holder).nameText.setText(currentName);
        }

        ((FilterHolder)holder).imageView.setImageResource(R.color.cardview_dark_background);
        ((FilterHolder)holder).filePath = currentItem.getPath();
        ((FilterHolder)holder).filterName = currentItem.getName();
        Log.d("myfilters", "onBindViewHolder: Name is -> " + currentName);
        ((FilterHolder)holder).gallery=gallery;
        ((FilterHolder)holder).position=position;
        com.bumptech.glide.Glide.with(context).load(currentItem.getPath()).centerCrop().placeholder(R.color.cardview_dark_background).into(((FilterHolder)holder).imageView);
        // The scale-in animation runs on every bind, including when a row that scrolled off comes
        // back into view.
        animateIn(((FilterHolder)holder).imageView);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        View view = LayoutInflater.from(parent.getContext()).inflate(com.renrolix.republicday.independence.photoeditor.R.layout.item_view,parent,false);
        FilterHolder holder = new FilterHolder(view);
        view.setTag(holder);

        return holder;
    }


}

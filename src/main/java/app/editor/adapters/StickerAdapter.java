/*
 * Shows a grid of bundled stickers. Each entry in stickerNames is a drawable resource name,
 * resolved to a resource id by name on every bind.
 */
package app.editor.adapters;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrolix.republicday.independence.photoeditor.Activities.MainActivity;
import com.renrolix.republicday.independence.photoeditor.R;

public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    String[] stickerNames;
    MainActivity activity;

    public StickerAdapter(MainActivity activity, String[] stickerNames) {
        this.activity = activity;
        this.stickerNames = stickerNames;
    }

    @Override
    public int getItemCount() {
        return stickerNames.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerHolder stickerHolder = (StickerHolder) holder;
        // getIdentifier searches the app's own package on every bind and returns 0 when no
        // drawable of that name exists.
        int resId = stickerHolder.resources.getIdentifier(stickerNames[position], "drawable", stickerHolder.imageView.getContext().getPackageName());
        stickerHolder.imageView.setImageResource(resId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_list_sticker, parent, false);
        return new StickerHolder(view);
    }

    public class StickerHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        Resources resources;

        public StickerHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.drawbleimages);
            // The holder fetches its view's Resources once, so later binds can look up drawables
            // without fetching them again.
            resources = itemView.getResources();
        }
    }
}

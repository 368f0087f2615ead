/*
 * Feeds the auto image slider from a list of SliderItem. onCreateViewHolder inflates one item
 * layout per slide, and the view holder finds its image and text views once. onBindViewHolder sets
 * the slide's description and has Glide load its image URL into the background view. renewItems
 * replaces the whole list and tells the slider to redraw.
 */
package in.bridavo.antitheft.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import in.bridavo.antitheft.R;
import in.bridavo.antitheft.model.SliderItem;

import java.util.ArrayList;
import java.util.List;

// Slides of the home screen slider: each shows its description over its image.
public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {
    private Context context;
    /**
     * Starts empty, so getCount returns 0 and no slide is bound before the first renewItems.
     */
    private List<SliderItem> sliderItems = new ArrayList<>();

    public SliderAdapterExample(Context context) {
        this.context = context;
    }

    public void renewItems(List<SliderItem> sliderItems) {
        // The caller's list is kept by reference. Later changes to it show only after another
        // notifyDataSetChanged.
        this.sliderItems = sliderItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sliderItems.size();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the slider attaches the returned view itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.image_slider_layout_item, parent, false);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        SliderItem sliderItem = sliderItems.get(position);
        viewHolder.textViewDescription.setText(sliderItem.getDescription());
        // Glide.with on the item view ties the load to that view's lifecycle. Rebinding the same
        // holder replaces the earlier load.
        Glide.with(viewHolder.itemView).load(sliderItem.getImageUrl()).into(viewHolder.imageViewBackground);
    }

    static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        ImageView imageViewBackground;
        TextView textViewDescription;

        SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
        }
    }
}

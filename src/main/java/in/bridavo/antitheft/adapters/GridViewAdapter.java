/*
 * Feeds a grid from a list of maps, one map per cell. Each map must hold "title" and "text", both
 * read through toString, and "icon", cast to an Integer drawable resource id. getView reuses a
 * recycled view when it is given one and rebinds the three fields. It also replays a zoom-in
 * animation and attaches long-press tooltips that show the title.
 */
package in.bridavo.antitheft.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.TooltipCompat;

import in.bridavo.antitheft.R;
import in.bridavo.antitheft.session.SessionLoginManager;

import java.util.ArrayList;
import java.util.HashMap;

public class GridViewAdapter extends BaseAdapter {
  private ArrayList<HashMap<String, Object>> maplist;
  private Context mContext;
  Animation animation;
  private SessionLoginManager sessionLoginManager;

   public   GridViewAdapter( Context context , ArrayList<HashMap<String,Object>> maplist){
      this.mContext =  context;
      this.maplist  =  maplist;
      sessionLoginManager =  new SessionLoginManager(mContext);

   }
    @Override
    public int getCount() {
        // The cell count follows the list. getItem and getItemId below return null and 0, so item
        // lookups through the adapter carry no data.
        return maplist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation happens only when there is no recycled view. A reused view keeps its old
        // values until the setters below overwrite them.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.gridlistitem, null);
        }

        // Loaded on every bind, so the zoom-in plays each time a cell is bound, not only the first
        // time.
        animation = AnimationUtils.loadAnimation(mContext, R.anim.zoomin);
        convertView.setAnimation(animation);
       TextView title = convertView.findViewById(R.id.listitemTextView1);
         ImageView icon =  convertView.findViewById(R.id.listitemImageView1);
          TextView t =  convertView.findViewById(R.id.text);
          title.setText(maplist.get(position).get("title").toString());
          icon.setImageResource((Integer) maplist.get(position).get("icon"));
          t.setText(maplist.get(position).get("text").toString());


        icon.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                TooltipCompat.setTooltipText(v, maplist.get(position).get("title").toString());
                // Returning false leaves the event unconsumed, so other long-press handling on the
                // view still runs.
                return false;
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                TooltipCompat.setTooltipText(v, maplist.get(position).get("title").toString());
                return false;
            }
        });
        return convertView;
    }

}

/*
 * Binds Option entries to rows of the layout given by the resource id. Each row shows an icon, the
 * name in TextView01 and the data text in TextView02. getView reuses convertView and inflates only
 * when it is null.
 */
package com.obriro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class FileArrayAdapter extends ArrayAdapter<Option>{

	private Context c;
	private int id;
	private List<Option>items;

	public FileArrayAdapter(Context context, int textViewResourceId, List<Option> objects) {
		super(context, textViewResourceId, objects);
		c = context;
		id = textViewResourceId;
		items = objects;
	}
	/**
	 * Reads the same list passed to super, so positions line up with what the ListView shows.
	 */
	public Option getItem(int i)
	{
		return items.get(i);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(id, null);

		}

		final Option o = items.get(position);
		if (o != null) {
			// Icon order: folder, then parent, then a name ending in ".mp3" in any case. Other
			// files get a null drawable so a recycled row does not keep its old icon.
			ImageView iv = v.findViewById(R.id.img1);
			TextView t1 = v.findViewById(R.id.TextView01);
			TextView t2 = v.findViewById(R.id.TextView02);
			//directory
			if(o.isFolder()){
				iv.setImageResource(R.drawable.folder);
			}
			else
				if(o.isParent()){
					iv.setImageResource(R.drawable.back32);
				}
				else{
					if(o.getName().toLowerCase().endsWith(".mp3")){
						iv.setImageResource(R.drawable.mp3);
					}
					else
						iv.setImageDrawable(null);
				}


			// The null checks let layouts without one of these text views still bind.
			if(t1!=null)
				t1.setText(o.getName());
			if(t2!=null)
				t2.setText(o.getData());
		}

		return v;
	}

}

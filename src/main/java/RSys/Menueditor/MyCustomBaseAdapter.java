/*
 * Adapts a list of SearchResults to list rows. Each row shows an asset image, a name styled from
 * SysProp settings and, for items flagged by getIsmahsool, a cost line. getView reuses recycled
 * rows through a ViewHolder kept in the row's tag, and decodes the row image from assets again on
 * every call. SysProp must already be filled, as ReadData.GetDatas does, before rows are drawn,
 * because colours are parsed from its strings.
 */
package RSys.Menueditor;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MyCustomBaseAdapter extends BaseAdapter {
	   private ArrayList<SearchResults> searchArrayList;

	   private LayoutInflater mInflater;
	   private Context MainContext;
	  //--- get bitmap from asset folder
	public  Bitmap getBitmapFromAsset(String strName)
	{
	    // The name is a path relative to the assets folder. On an IOException the message is
	    // printed and null is returned, so the caller gets no bitmap.
	    AssetManager assetManager = MainContext.getAssets();

	    Bitmap bitmap = null;
	    try 
	    {
	        InputStream istr = assetManager.open(strName);
	         bitmap = BitmapFactory.decodeStream(istr);
	         istr.close();
	         return bitmap;
	    } catch (IOException e) 
	    {
	        System.out.println(e.getMessage());
		    return null;
	    }

	}
	   /**
	    * The list is kept as passed, not copied, and getCount and getView read it directly.
	    */
	   public MyCustomBaseAdapter(Context context, ArrayList<SearchResults> results) {
		   MainContext=context;
		   searchArrayList=results;
	      mInflater = LayoutInflater.from(context);
	   }

	   public int getCount() {
		   
	      return searchArrayList.size();
	   }

	   public Object getItem(int position) {
	      return searchArrayList.get(position);
	   }

	   /**
	    * The row id is just the position, so an item's id changes if the list is reordered.
	    */
	   public long getItemId(int position) {
	      return position;
	   }

	   public View getView(int position, View convertView, ViewGroup parent) {
	      ViewHolder holder;
	      // A new row is inflated only when no recycled view is offered. The holder keeps the
	      // looked-up child views so a reused row skips findViewById.
	      if (convertView == null) {
	         convertView = mInflater.inflate(R.layout.custom_row_view, null);
	         holder = new ViewHolder();
	         holder.txtName = (TextView) convertView.findViewById(R.id.name);
	         holder.txtCityState = (TextView) convertView.findViewById(R.id.cityState);
	         holder.Img = (ImageView) convertView.findViewById(R.id.imageView1);
	         convertView.setTag(holder);
	      } else {
	         holder = (ViewHolder) convertView.getTag();
	      }
	      // The stored image name is looked up under the ImgDT folder, e.g. "a.png" is opened as
	      // "ImgDT/a.png".
	      holder.Img.setImageBitmap(getBitmapFromAsset("ImgDT/" + searchArrayList.get(position).GetImage()));
	      holder.txtName.setTypeface(searchArrayList.get(position).getFont());
	      holder.txtName.setText(searchArrayList.get(position).getName());
	      // Color.parseColor throws if SysProp.FontColor is null or not a colour string it
	      // accepts, and the same holds for shadowColor below.
	      holder.txtName.setTextColor(Color.parseColor(SysProp.FontColor));
	      holder.txtName.setTextSize(SysProp.FontSize);
	      holder.txtName.setShadowLayer(2.75f, 3.0f, 3.0f,Color.parseColor(SysProp.shadowColor));
	      // Items that are not flagged get an empty cost line, so a recycled row does not keep a
	      // previous item's text.
	      if(searchArrayList.get(position).getIsmahsool())
	      { 
	    	  holder.txtCityState.setTypeface(searchArrayList.get(position).getFont());
	    	  if (SysProp.ShowCost)
	    		  holder.txtCityState.setVisibility(View.VISIBLE);
	    	    else
	    	      holder.txtCityState.setVisibility(View.INVISIBLE);
			      // The text is set whatever ShowCost is. ShowCost only decides visibility, and
			      // INVISIBLE still keeps the line's space in the row.
			      holder.txtCityState.setText(SysProp.Vahed + " " + searchArrayList.get(position).getCityState()+ ":\ufed7\ufef4\ufee4\ufe96"); 
	      }
	      else
	    	  holder.txtCityState.setText("");

	      return convertView;
	   }

	   static class ViewHolder {
	      TextView txtName;
	      TextView txtCityState;
	      TextView txtPhone;
	      ImageView Img;
	   }
	}
